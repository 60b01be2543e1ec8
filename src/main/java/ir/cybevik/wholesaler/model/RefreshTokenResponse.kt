/*
 * Wraps nullable RefreshTokenData with a success flag and message text.
 */
package ir.cybevik.wholesaler.model

data class RefreshTokenResponse(
    val data: RefreshTokenData?,
    val success: Boolean,
    val message: String
)
