/*
 * Room data-access interface for car_type rows: it reads them all, by car_class_id, or one name by
 * id, and inserts while replacing any row with a clashing id.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CarTypeDao {
    @Query("Select * from car_type")
    fun getTypes(): List<CarTypeTable>

    /**
     * Yields an empty list when no type belongs to the given car class id.
     */
    @Query("SELECT name FROM car_type where car_class_id=:id")
    fun getCarTypesName(id : Int):List<String>

    @Query("SELECT * FROM car_type where car_class_id=:id")
    fun getCarTypes(id : Int):List<CarTypeTable>

    @Query("SELECT name FROM car_type where id=:id")
    fun getCarTypeName(id : Int):String

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllTypes(carTypes: List<CarTypeTable>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCarType(vararg carType: CarTypeTable)
}
