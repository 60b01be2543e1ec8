/*
 * Room entity for cargo_cost rows keyed by id; cost is text and carClassId ties it to a car class.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cargo_cost")
data class CargoCostTable(
    @PrimaryKey
    val id : Int,
    val cost : String,
    @ColumnInfo(name = "car_class_id")
    val carClassId : Int
)
