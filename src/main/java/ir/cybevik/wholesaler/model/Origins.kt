/*
 * Mutable origin record; only stationCode lacks a default and must be supplied.
 */
package ir.cybevik.wholesaler.model

data class Origins(

    var orginAddressId: Int = 0,

    var address: String = "",

    var stationName: String = "",

    var stationCode: Int


)
