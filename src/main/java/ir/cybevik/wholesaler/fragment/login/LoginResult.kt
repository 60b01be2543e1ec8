/*
 * Login outcome, success or error, each carrying a message.
 */
package ir.cybevik.wholesaler.fragment.login

sealed class LoginResult {
    data class Success(val message: String): LoginResult()
    data class Error(val message: String): LoginResult()
}
