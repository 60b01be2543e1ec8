/*
 * Reports only a success flag and message, with no payload.
 */
package ir.cybevik.wholesaler.model

data class RegisterServiceResponse(
    val success: Boolean,
    val message: String
)
