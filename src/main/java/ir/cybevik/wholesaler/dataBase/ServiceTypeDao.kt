/*
 * Reads and writes service types. Some queries hide any type whose description also appears in
 * CargoCostTable, unless that cost description starts with one of two fixed prefixes. The
 * cargo-name query also keeps only rows with isActive = 1. The by-id lookup returns one
 * description or null.
 */
package ir.cybevik.wholesaler.dataBase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ServiceTypeDao {
    /**
     * REPLACE overwrites a stored row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertServiceType(vararg serviceTypeTables: ServiceTypeTable?)

    @Query("select distinct description from ServiceTypeTable")
    fun getServiceTypeName(): List<String?>?

    @Query("select * from ServiceTypeTable where description not in (select description from CargoCostTable where description not like 'پیک%' and description not like 'اتوبار%')")
    fun getServiceTypes(): List<ServiceTypeTable?>?

    @Query("select distinct description from ServiceTypeTable where description not in (select description from CargoCostTable where description not like 'پیک%' and description not like 'اتوبار%') and isActive = 1 ")
    fun getServiceTypeNameForCargo(): List<String?>?

    @Query("select distinct description from ServiceTypeTable where id in (:serviceTypeId)")
    fun getServiceTypeNameById(serviceTypeId: Int): String?
}
