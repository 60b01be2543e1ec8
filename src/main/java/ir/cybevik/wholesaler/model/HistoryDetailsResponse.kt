/*
 * Wraps a success flag and message around one non-null HistoryDetailsData payload.
 */
package ir.cybevik.wholesaler.model

data class HistoryDetailsResponse(
    val success: Boolean,
    val message: String,
    val data: HistoryDetailsData
)
