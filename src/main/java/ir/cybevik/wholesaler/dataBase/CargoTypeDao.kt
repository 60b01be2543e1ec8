/*
 * Room data-access interface for cargo_type rows: it reads all of them or one name by id, and
 * inserts either varargs or a list, replacing any row with the same id.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CargoTypeDao {
    @Query("Select * from cargo_type")
    fun getCargoTypes(): List<CargoTypeTable>

    @Query("SELECT name FROM cargo_type where id=:id")
    fun getCargoTypeName(id : Int): String

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCargoType(vararg cargoTypeTable: CargoTypeTable)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(cargoTypes: List<CargoTypeTable>)
}
