/*
 * Gson maps the stationCode and forceToDetermineStation JSON keys onto these two fields.
 */
package ir.cybevik.wholesaler.model

import com.google.gson.annotations.SerializedName

data class StationData(
    @SerializedName("stationCode")
val stationCode:Int,
    @SerializedName("forceToDetermineStation")
val forceToDetermineStation:Boolean
)
