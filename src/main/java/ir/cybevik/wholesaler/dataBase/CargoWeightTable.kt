/*
 * Room entity for cargo_weight, a weight text keyed by id.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cargo_weight")
data class CargoWeightTable(
    @PrimaryKey
    val id : Int,
    val weight : String,
)
