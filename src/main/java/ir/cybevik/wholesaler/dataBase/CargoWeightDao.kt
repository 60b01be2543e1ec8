/*
 * Room data-access interface for cargo_weight: it reads every weight as text or as rows, or one
 * weight by id, and inserts a list, replacing rows whose id already exists.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CargoWeightDao {
    @Query("SELECT weight FROM cargo_weight")
    fun getCargoWeightsName():List<String>

    @Query("SELECT * FROM cargo_weight")
    fun getCargoWeights():List<CargoWeightTable>

    @Query("SELECT weight FROM cargo_weight where id=:id")
    fun getCargoWeight(id : Int ):String

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCargoWeight(cargoWeightTable : List<CargoWeightTable>)
}
