/*
 * Request body pairing a token string with an applicationId string.
 */
package ir.cybevik.wholesaler.model

data class RefreshTokenRequestBody(
    val token: String,
    val applicationId: String
)
