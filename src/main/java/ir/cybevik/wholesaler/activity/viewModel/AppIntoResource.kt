/*
 * Three load states: in progress, succeeded with a message, or failed with a message.
 */
package ir.cybevik.wholesaler.activity.viewModel

sealed class AppIntoResource {
    data object Loading : AppIntoResource()

    data class Success(val message: String) : AppIntoResource()

    data class Error(val message: String) : AppIntoResource()
}
