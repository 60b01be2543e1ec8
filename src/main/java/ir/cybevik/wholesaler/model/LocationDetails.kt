/*
 * Immutable value holding a latitude, longitude and speed, compared by value.
 */
package ir.cybevik.wholesaler.model

data class LocationDetails(

    val lat: Double,
    val lng: Double,
    val speed: Double

)
