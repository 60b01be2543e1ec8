package ir.cybevik.wholesaler.model

/**
 * A point as the Neshan search gives it: x is the longitude, y the latitude.
 */
data class Location(
    val x: Double,
    val y: Double
)
