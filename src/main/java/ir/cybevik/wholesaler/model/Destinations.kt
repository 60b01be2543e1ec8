/*
 * Mutable destination record; only stationCode lacks a default, so callers must always supply it.
 */
package ir.cybevik.wholesaler.model

data class Destinations(
    var destinationAddressId:Int=0,
    var address:String="",
    var stationName:String="",
    var stationCode:Int,
)
