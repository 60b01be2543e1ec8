/*
 * Room data-access interface over fixed_fields, which stores one chosen id per car class and type
 * key, such as car_type, cargo_type, checkout, value, cost or return. Getters read the stored
 * selected_id, the join queries load the matching row from the table that the key names, and the
 * isXExist checks test whether a given id is already the stored choice. upsertItem writes a
 * choice, replacing the earlier one for that pair, and clearTable wipes them all.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FixedFieldDao {
    /**
     * For the car_class key the chosen id sits in car_class_id, not selected_id; LIMIT 1 takes a
     * single row if several car classes have one.
     */
    @Query("SELECT car_class_id FROM fixed_fields WHERE type = 'car_class' LIMIT 1")
    fun getDefaultCarClass(): Int

    @Query("SELECT car_class.* FROM car_class INNER JOIN fixed_fields ON car_class.id = fixed_fields.car_class_id WHERE fixed_fields.type = 'car_class' LIMIT 1")
    fun getCarClassName(): CarClassTable

    @Query("SELECT selected_id FROM fixed_fields WHERE type = 'car_type' and car_class_id =:carClassId LIMIT 1")
    fun getDefaultCarType(carClassId: Int): Int

    @Query("SELECT car_type.* FROM car_type INNER JOIN fixed_fields ON car_type.id = fixed_fields.selected_id WHERE fixed_fields.type = 'car_type' and fixed_fields.car_class_id =:carClassId LIMIT 1")
    fun getCarTypeName(carClassId: Int): CarTypeTable

    @Query("SELECT selected_id FROM fixed_fields WHERE type = 'cargo_type' and car_class_id =:carClassId LIMIT 1")
    fun getDefaultCargoType(carClassId: Int): Int

    @Query("SELECT cargo_type.* FROM cargo_type INNER JOIN fixed_fields ON cargo_type.id = fixed_fields.selected_id WHERE fixed_fields.type = 'cargo_type' and fixed_fields.car_class_id =:carClassId LIMIT 1")
    fun getCargoTypeName(carClassId: Int): CargoTypeTable

    @Query("SELECT selected_id FROM fixed_fields WHERE type = 'checkout' and car_class_id =:carClassId LIMIT 1")
    fun getDefaultCheckout(carClassId: Int): Int

    @Query("SELECT checkout_customer.* FROM checkout_customer INNER JOIN fixed_fields ON checkout_customer.id = fixed_fields.selected_id WHERE fixed_fields.type = 'checkout' and fixed_fields.car_class_id =:carClassId LIMIT 1")
    fun getCheckoutName(carClassId: Int): CheckOutCargoCustomerTable

    @Query("SELECT selected_id FROM fixed_fields WHERE type = 'value' and car_class_id =:carClassId LIMIT 1")
    fun getDefaultValue(carClassId: Int): Int

    @Query("SELECT cargo_cost.* FROM cargo_cost INNER JOIN fixed_fields ON cargo_cost.id = fixed_fields.selected_id WHERE fixed_fields.type = 'cost' and fixed_fields.car_class_id =:carClassId LIMIT 1")
    fun getCargoCostName(carClassId: Int): CargoCostTable

    @Query("SELECT selected_id FROM fixed_fields WHERE type = 'return' and car_class_id =:carClassId LIMIT 1")
    fun getReturnBack(carClassId: Int): Int

    /**
     * EXISTS gives 1 or 0, which Room maps to true or false; true means this car type is already
     * the stored choice for that class.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM fixed_fields WHERE type = 'car_type' and selected_id =:carTypeId and car_class_id =:carClassId)")
    fun isCarTypeExist(carTypeId: Int,carClassId:Int): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM fixed_fields WHERE type = 'cargo_type' and selected_id =:cargoTypeId and car_class_id =:carClassId)")
    fun isCargoTypeExist(cargoTypeId: Int,carClassId:Int): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM fixed_fields WHERE type = 'checkout' and selected_id =:checkoutId and car_class_id =:carClassId)")
    fun isCheckoutExist(checkoutId: Int,carClassId:Int): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM fixed_fields WHERE type = 'cost' and selected_id =:valueId and car_class_id =:carClassId)")
    fun isValueExist(valueId: Int,carClassId:Int): Boolean

    /**
     * Since the primary key is car_class_id plus type, REPLACE overwrites the earlier choice for
     * the same class and key instead of adding a second row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertItem(item: FixedFieldTable)

    @Query("DELETE FROM fixed_fields")
    fun clearTable()
}
