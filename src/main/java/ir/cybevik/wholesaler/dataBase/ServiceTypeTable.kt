/*
 * Room entity keyed by id, with a description and an integer isActive flag.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ServiceTypeTable")
data class ServiceTypeTable(
    @PrimaryKey
    val id : Int,
    val description : String,
    val isActive : Int,
)
