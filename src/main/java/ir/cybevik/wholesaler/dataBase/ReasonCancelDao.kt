/*
 * Saves cancellation reasons, overwriting rows with the same id, and reads the reasons for one car
 * class, leaving out rows whose type is 2.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ReasonCancelDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReason(reasonCancelTable: List<ReasonCancelTable>)

    @Query("select * from ReasonCancelTable where type != 2 and carClass = :carClass order by carClass ASC")
    fun getReasons(carClass: Int): List<ReasonCancelTable>
}
