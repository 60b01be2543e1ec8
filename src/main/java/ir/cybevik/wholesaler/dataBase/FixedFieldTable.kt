/*
 * Room entity for fixed_fields whose composite key of car_class_id and type keeps at most one
 * selected_id per car class and key.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "fixed_fields",
    primaryKeys = ["car_class_id", "type"],
)
data class FixedFieldTable(
    @ColumnInfo(name = "type")
    val itemKey: String,
    @ColumnInfo(name = "selected_id")
    var itemValueId: Int = 0,
    @ColumnInfo(name = "car_class_id")
    var carClassId: Int = 0,
)
