/*
 * Mutable address record with area, station, coordinates and an edit flag, all defaulting to empty
 * or zero.
 */
package ir.cybevik.wholesaler.model

data class Address(
    var address: String = "",
    var id: Int = 0,
    var area: String = "",
    var edit: Boolean = false,
    var station: Int = 0,
    var lat: Double = 0.0,
    var long: Double = 0.0
)
