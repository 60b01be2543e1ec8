/*
 * Room entity for city_table: a named city keyed by id, with latitude and longitude.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "city_table")
data class CityTable(
    @PrimaryKey
    val id : Int,
    val name : String,
    val latitude : Double,
    val longitude : Double,
)
