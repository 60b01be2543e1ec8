/*
 * Wraps a success flag and message around a reassignable java.util.ArrayList of HistoryData
 * entries.
 */
package ir.cybevik.wholesaler.model

import java.util.ArrayList

data class HistoryResponse(
    val success: Boolean,
    val message: String,
    var data: ArrayList<HistoryData>
)
