/*
 * Wraps nullable StationData with a success flag and a message.
 */
package ir.cybevik.wholesaler.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key, so renaming these properties leaves the wire format
 * unchanged.
 */
data class AreaResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: StationData?
)
