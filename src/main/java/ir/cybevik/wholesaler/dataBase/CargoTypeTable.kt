/*
 * Room entity for the cargo_type table: an id primary key with a name.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cargo_type")
data class CargoTypeTable(
    @PrimaryKey
    val id : Int,
    val name : String,
)
