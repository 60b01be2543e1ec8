/*
 * Room entity for customer_complaint_reason: a description text keyed by id.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "customer_complaint_reason")
data class ComplaintReasonTable(
    @PrimaryKey
    val id : Int,
    val description : String,
)
