package ir.cybevik.wholesaler.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ir.cybevik.wholesaler.model.Address

@Entity(
    tableName = "address_table",
)
data class HistoryAddressTable(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val address: String,
    @ColumnInfo(name = "station_name")
    val stationName: String,
    @ColumnInfo(name = "station_code")
    val stationCode: Int,
    @ColumnInfo(name = "is_origin")
    val isOrigin: Int,
    val lat: Double,
    val lng: Double,
) {
    override fun toString(): String {
        return address
    }
}

/**
 * Passes address, id, an empty string, false, stationCode, lat and lng to Address in that order;
 * stationName and isOrigin are not carried over.
 */
fun HistoryAddressTable.toAddress(): Address {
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
