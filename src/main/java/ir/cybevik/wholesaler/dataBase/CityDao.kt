/*
 * Room data-access interface for city_table that reads every city and inserts cities, replacing
 * any with the same id.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CityDao{
    @Query("SELECT * FROM city_table")
    fun getCity():List<CityTable>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCity(vararg cities:CityTable)
}
