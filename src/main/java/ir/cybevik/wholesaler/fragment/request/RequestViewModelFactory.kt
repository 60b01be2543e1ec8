/*
 * Lets a ViewModelProvider build a RequestViewModel around the repository passed in here. Each
 * create call makes a new instance; the provider's store decides reuse.
 */
package ir.cybevik.wholesaler.fragment.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ir.cybevik.wholesaler.fragment.request.repository.RequestRepository
import ir.cybevik.wholesaler.fragment.request.viewModel.RequestViewModel

/**
 * Builds RequestViewModel with the given repository.
 */
class RequestViewModelFactory(private val repository: RequestRepository) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches supertypes of RequestViewModel, since isAssignableFrom checks whether
        // RequestViewModel can be assigned to the requested class.
        if (modelClass.isAssignableFrom(RequestViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RequestViewModel(repository) as T
        }
        // Other classes fail with IllegalArgumentException naming the requested class.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
