/*
 * Declares the app's Room database over thirteen entity tables and hands out one shared instance
 * through a double-checked lazy singleton. Callers get the database from getDatabase, then reach
 * each table through its DAO accessor, whose implementation Room generates.
 */
package ir.cybevik.wholesaler.dataBase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * No migrations are added in the builder, so changing version makes fallbackToDestructiveMigration
 * drop and recreate every table, losing stored rows.
 */
@Database(
    entities = [
        CargoCostTable::class,
        ServiceTypeTable::class,
        HistoryAddressTable::class,
        CityTable::class,
        CarTypeTable::class,
        ReasonCancelTable::class,
        FixedFieldTable::class,
        CarClassTable::class,
        ComplaintReasonTable::class,
        CheckOutCargoCustomerTable::class,
        CargoTypeTable::class,
        CargoWeightTable::class,
        HelperTable::class
    ],
    version = 4,
    exportSchema = false
)
abstract class MyDB : RoomDatabase() {
    abstract fun cargoCostDao(): CargoCostDao
    abstract fun serviceTypeDao(): ServiceTypeDao
    abstract fun historyAddressDao(): HistoryAddressDao
    abstract fun cityDao(): CityDao
    abstract fun carTypeDao(): CarTypeDao
    abstract fun reasonCancelDao(): ReasonCancelDao
    abstract fun fixedFieldDao(): FixedFieldDao
    abstract fun carClassDao(): CarClassDao
    abstract fun complaintReasonDao(): ComplaintReasonDao
    abstract fun checkOutCargoCustomerDao(): CheckoutCargoCustomerDao
    abstract fun cargoTypeDao(): CargoTypeDao
    abstract fun cargoWeightDao(): CargoWeightDao
    abstract fun helperDao(): HelperDao

    companion object {
        /**
         * Volatile makes a write done inside the lock visible to threads that read INSTANCE
         * without taking the lock.
         */
        @Volatile
        private var INSTANCE: MyDB? = null
        fun getDatabase(context: Context): MyDB {

            return INSTANCE ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                // The application context keeps the singleton from holding an Activity, and
                // allowMainThreadQueries lets the non-suspending DAO methods run on the UI thread.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    MyDB::class.java,
                    "WholesalerDB_Cloud"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
