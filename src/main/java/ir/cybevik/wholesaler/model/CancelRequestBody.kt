/*
 * Request body carrying two integer ids, one for service, one for cancel reason.
 */
package ir.cybevik.wholesaler.model

data class CancelRequestBody(
    val serviceId: Int,
    val reasonCancelId: Int
)
