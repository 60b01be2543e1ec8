/*
 * Room data-access interface for the car_class table: it reads all rows or just names, inserts or
 * replaces rows by id, and keeps the is_active flag through hasDefault, returnDefault and
 * uncheckAllDefaults.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface CarClassDao {
    @Query("Select * from car_class")
    fun getCars(): List<CarClassTable>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(carClasses: List<CarClassTable>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCarClass(vararg carClass: CarClassTable)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateCarClass(carClass: CarClassTable)

    @Query("SELECT name FROM car_class")
    fun getCarName():List<String>

    @Query("SELECT name FROM car_class where id =:id")
    fun getCar(id:Int):String

    /**
     * SUM over is_active gives 1 when any row has a positive flag, else 0; on an empty table SUM
     * is NULL, so the CASE falls to 0 and the result is false.
     */
    @Query("SELECT CASE WHEN SUM(is_active) > 0 THEN 1 ELSE 0 END FROM car_class")
    fun hasDefault():Boolean

    @Query("SELECT id FROM car_class limit 1")
    fun getFirstCarClassId(): Int

    @Query("SELECT id FROM car_class  where is_active = 1 limit 1")
    fun returnDefault():Int

    @Query("UPDATE car_class SET is_active = 0")
    fun uncheckAllDefaults()

    @Query("Update car_class set always_active =:alwaysActive where id =:id")
    fun updateAlwaysActive(id: Int, alwaysActive : Boolean)
}
