/*
 * Room data-access interface over the checkout_customer table, mapped to
 * CheckOutCargoCustomerTable rows: it reads all names or rows and inserts a list, replacing rows
 * with clashing primary keys.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CheckoutCargoCustomerDao {
    @Query("SELECT name FROM checkout_customer")
    fun getCheckoutsName(): List<String>

    @Query("SELECT * FROM checkout_customer")
    fun getCheckouts(): List<CheckOutCargoCustomerTable>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(checkOutCargoCustomerTable: List<CheckOutCargoCustomerTable>)

}
