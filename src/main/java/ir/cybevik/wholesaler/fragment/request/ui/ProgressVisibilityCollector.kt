/*
 * Collects a map of progress states keyed 0 to 3 and shows or hides the origin and three
 * destination progress views.
 */
package ir.cybevik.wholesaler.fragment.request.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class ProgressVisibilityCollector(
    private val fragment: RegisterRequestFragment,
) : FlowCollector<Map<Int, Boolean>> {
    /**
     * A missing key or false hides that view; e.g. {0=true, 2=false} shows only origin, hiding
     * destinations 1 to 3.
     */
    override suspend fun emit(value: Map<Int, Boolean>) {
        fragment.binding.progressOrigin.visibility =
            if (value[0] == true) View.VISIBLE else View.GONE

        fragment.binding.progressDestination1.visibility =
            if (value[1] == true) View.VISIBLE else View.GONE

        fragment.binding.progressDestination2.visibility =
            if (value[2] == true) View.VISIBLE else View.GONE

        fragment.binding.progressDestination3.visibility =
            if (value[3] == true) View.VISIBLE else View.GONE
    }
}
