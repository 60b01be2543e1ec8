/*
 * Holds a source address, name, coordinates and code, plus a fixed message string.
 */
package ir.cybevik.wholesaler.model

import com.google.gson.JsonArray

/**
 * origin and destination stay as untyped Gson JsonArrays.
 */
data class GetServiceData(
    val sourceAddressId: Int,
    val sourceAddress: String,
    val sourceName: String,
    val sourceLat: Double,
    val sourceLong: Double,
    val sourceCode: Int,
    val fixedMessage: String,
    val origin: JsonArray,
    val destination: JsonArray
)
