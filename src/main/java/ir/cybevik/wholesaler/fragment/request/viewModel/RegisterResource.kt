/*
 * Represents a registration result as Loading, or as Success or Error, each carrying a message.
 */
package ir.cybevik.wholesaler.fragment.request.viewModel

sealed class RegisterResource {
    data class Success(val message : String) : RegisterResource()
    data object Loading : RegisterResource()

    data class Error(val message: String) : RegisterResource()

}
