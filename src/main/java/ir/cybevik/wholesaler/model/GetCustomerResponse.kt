/*
 * Response envelope: a success flag and a message, wrapping a GetServiceData payload.
 */
package ir.cybevik.wholesaler.model

data class GetCustomerResponse(
    val success: Boolean,
    val message: String,
    val data: GetServiceData
)
