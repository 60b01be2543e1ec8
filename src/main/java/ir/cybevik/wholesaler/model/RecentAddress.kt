/*
 * Pairs an id and address text with latitude and longitude as doubles.
 */
package ir.cybevik.wholesaler.model

data class RecentAddress(
    val id: Int,
    val address: String,
    val lat: Double,
    val lng: Double
)
