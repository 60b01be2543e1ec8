/*
 * Lets a ViewModelProvider create a HistoryViewModel that takes the repository given to this
 * factory.
 */
package ir.cybevik.wholesaler.fragment.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds HistoryViewModel with the given repository.
 */
class HistoryViewModelFactory(private val repository: HistoryRepository) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true for a supertype such as ViewModel itself, which still
        // yields a HistoryViewModel.
        if (modelClass.isAssignableFrom(HistoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HistoryViewModel(repository) as T
        }
        // Any class other than HistoryViewModel or one of its supertypes is refused.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
