/*
 * Room data-access interface for cargo_cost rows: it reads costs, as text or as whole rows,
 * filtered by car_class_id, and inserts a list, replacing rows with a clashing id.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CargoCostDao {
    @Query("SELECT cost FROM cargo_cost where car_class_id=:id")
    fun getCargoCostName(id : Int):List<String>

    @Query("SELECT * FROM cargo_cost where car_class_id=:id")
    fun getCargoCosts(id : Int):List<CargoCostTable>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(cargoCostTable: List<CargoCostTable>)

}
