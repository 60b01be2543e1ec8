/*
 * Response envelope: a success flag and a message, wrapping a CancelData payload.
 */
package ir.cybevik.wholesaler.model

data class BaseResponse(
    val success: Boolean,
    val message: String,
    val data: CancelData
)
