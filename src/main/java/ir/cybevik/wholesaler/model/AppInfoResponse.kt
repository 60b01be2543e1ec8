/*
 * Wraps AppInfoData with a success flag and a message.
 */
package ir.cybevik.wholesaler.model

data class AppInfoResponse(val success: Boolean , val message: String , val data : AppInfoData)
