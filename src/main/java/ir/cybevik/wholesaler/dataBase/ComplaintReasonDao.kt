/*
 * Room data-access interface for customer_complaint_reason: it reads all reasons as rows or only
 * their description texts, and inserts a list, replacing rows with the same id.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ComplaintReasonDao {

    @Query("SELECT * FROM customer_complaint_reason")
    fun getCustomerComplaintReason(): List<ComplaintReasonTable>

    @Query("SELECT description FROM customer_complaint_reason")
    fun getCustomerComplaintReasonName(): List<String>

     @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insertReason(complaintReason : List<ComplaintReasonTable>)
}
