package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HelperDao {
    /**
     * The stored path, or an empty string when the path is not stored.
     */
    @Query("SELECT COALESCE((SELECT path FROM helper_table WHERE path = :path), '')")
    fun isExist(path : String): String

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(helper : HelperTable)
}
