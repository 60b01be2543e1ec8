/*
 * Room entity for helper_table, keyed by path, storing a show_time long.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "helper_table")
data class HelperTable(
    @PrimaryKey
    val path : String,
    @ColumnInfo(name = "show_time")
    val showTime : Long,
)
