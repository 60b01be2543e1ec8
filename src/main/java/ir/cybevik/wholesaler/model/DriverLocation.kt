/*
 * Pairs a date string and an integer driver with its LocationDetails.
 */
package ir.cybevik.wholesaler.model

data class DriverLocation(
    val date: String,
    val driver: Int,
    val location: LocationDetails
)
