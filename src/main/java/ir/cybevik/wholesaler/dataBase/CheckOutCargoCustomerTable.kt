/*
 * Room entity for the checkout_customer table: an id primary key with a name.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "checkout_customer")
data class CheckOutCargoCustomerTable(
    @PrimaryKey
    val id : Int,
    val name : String,
)
