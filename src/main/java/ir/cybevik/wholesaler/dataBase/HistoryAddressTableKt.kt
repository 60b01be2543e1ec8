@file:JvmName("HistoryAddressTableKt")

package ir.cybevik.wholesaler.dataBase

import ir.cybevik.wholesaler.model.Address

fun HistoryAddressTable.toAddress(): Address {
    // stationName is dropped; arguments three and four are fixed constants.
    return Address(
        this.address,
        this.id,
        "",
        false,
        this.stationCode,
        this.lat,
        this.lng
    )
}
