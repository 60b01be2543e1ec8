/*
 * Room entity for the car_class table, keyed by id, where isActive is kept as an integer flag in
 * is_active.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "car_class")
data class CarClassTable(
    @PrimaryKey
    val id : Int,
    val name : String,
    @ColumnInfo(name = "is_active")
    val isActive : Int,
    @ColumnInfo(name = "always_active")
    var alwaysActive : Boolean
)
