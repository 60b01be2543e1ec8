/*
 * Room data-access interface for address_table: it lists saved addresses split by the is_origin
 * flag, newest id first, and inserts or clears them.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HistoryAddressDao {
    @Query("select * from address_table where is_origin =:isOrigin order by id desc")
    fun getAddresses(isOrigin : Int):List<HistoryAddressTable>

    @Query("select * from address_table where is_origin=1 order by id desc limit 1")
    fun getTopOriginAddress():HistoryAddressTable

    @Query("select address from address_table where is_origin =:isOrigin order by id desc")
    fun getAddressesText(isOrigin : Int):Array<String?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(address : HistoryAddressTable)

    @Query("DELETE FROM address_table")
    fun clearTable()

    /**
     * COUNT returns a single row, so the ORDER BY and LIMIT change nothing; the result is the
     * number of origin addresses, 0 when there are none.
     */
    @Query("select count(id) from address_table where is_origin = 1 order by id desc limit 1")
    fun isOriginAddressExist() : Int
}
