/*
 * Carries the access and id token strings nested in RefreshTokenResponse data.
 */
package ir.cybevik.wholesaler.model

data class RefreshTokenData(
    val access_token: String,
    val id_token: String
)
