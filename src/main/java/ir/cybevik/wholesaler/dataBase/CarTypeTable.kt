/*
 * Room entity for car_type rows keyed by id; carClassId ties each type to a car_class id.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "car_type")
data class CarTypeTable(
    @PrimaryKey
    val id : Int,
    val name : String,
    @ColumnInfo(name = "car_class_id")
    val carClassId : Int,
)
