package ir.cybevik.wholesaler.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows one row per car class and type; REPLACE overwrites it.
 */
@Entity(
    tableName = "fixed_fields",
    primaryKeys = ["car_class_id", "type"],
)
data class FixedFieldTable(
    val type: String,
    @ColumnInfo(name = "selected_id")
    var selectedId: Int = 0,
    @ColumnInfo(name = "car_class_id")
    var carClass: Int = 0,
)
