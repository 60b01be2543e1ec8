/*
 * Models an API call as loading, success with nullable data, or error.
 */
package ir.cybevik.wholesaler.app

sealed class APIResult<out T> {
    data object Loading : APIResult<Nothing>()
    data class Success<out T>(val data: T?) : APIResult<T>()
    data class Error(val message: String, val exception: Throwable? = null) : APIResult<Nothing>()
}
