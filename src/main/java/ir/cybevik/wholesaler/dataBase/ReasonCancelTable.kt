/*
 * Room row for one cancellation reason, keyed by id; ReasonCancelDao filters on type and carClass.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ReasonCancelTable")
data class ReasonCancelTable(
    @field:PrimaryKey var id: Int,
    val description: String,
    val type: Int,
    val companyId: Int,
    var carClass: Int
)
