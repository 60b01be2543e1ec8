/*
 * Each call returns the host activity's ViewModelStore, so view models held there outlive the
 * fragment and are shared.
 */
package ir.cybevik.wholesaler.fragment.request.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
