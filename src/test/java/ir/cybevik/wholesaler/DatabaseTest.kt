/*
 * Exercises the Room DAOs directly, with no activity, on the database MyDB.getDatabase builds for
 * the test application. storeAppInfoLists inserts the lookup lists in the shape app info delivers
 * them. The tests read the lists back per car class and check that inserting again replaces rows
 * by id. They check that FixedFieldTable keeps one default per type and car class, and that
 * address history is split into origins and destinations, highest id first.
 */
package ir.cybevik.wholesaler

import ir.cybevik.wholesaler.dataBase.CarClassTable
import ir.cybevik.wholesaler.dataBase.CarTypeTable
import ir.cybevik.wholesaler.dataBase.CargoCostTable
import ir.cybevik.wholesaler.dataBase.CargoTypeTable
import ir.cybevik.wholesaler.dataBase.CheckOutCargoCustomerTable
import ir.cybevik.wholesaler.dataBase.FixedFieldTable
import ir.cybevik.wholesaler.dataBase.HistoryAddressTable
import ir.cybevik.wholesaler.dataBase.MyDB
import ir.cybevik.wholesaler.dataBase.ReasonCancelTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stored lists, form defaults and address history that the request form and dialogs rest on. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /**
     * JUnit builds a new test instance for each test, so each test reads the database anew.
     */
    private val db = MyDB.getDatabase(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = forgetAppState()

    /** The lists as app info delivers them (ids and classes as in stubs/data.json). */
    private fun storeAppInfoLists() {
        // Every class is stored with 0 in its third field; storing 1 there is what makes
        // hasDefault report an active class.
        db.carClassDao().insertAll(listOf(CarClassTable(1, "تاکسی", 0, false), CarClassTable(2, "پیک موتوری", 0, false), CarClassTable(3, "وانت", 0, false)))
        db.carTypeDao().insertAllTypes(listOf(CarTypeTable(11, "سواری", 1), CarTypeTable(21, "موتور", 2), CarTypeTable(31, "وانت پیکان", 3), CarTypeTable(32, "وانت نیسان", 3)))
        db.cargoTypeDao().insertAll(listOf(CargoTypeTable(1, "مواد غذایی"), CargoTypeTable(2, "لوازم خانگی")))
        db.cargoCostDao().insertAll(listOf(CargoCostTable(1, "تا ۱ میلیون تومان", 2), CargoCostTable(4, "تا ۲۰ میلیون تومان", 3), CargoCostTable(5, "بیش از ۲۰ میلیون تومان", 3)))
        db.checkOutCargoCustomerDao().insertAll(listOf(CheckOutCargoCustomerTable(1, "نقدی"), CheckOutCargoCustomerTable(2, "اعتباری")))
        // Reason 7 has type 2 and reason 1 belongs to car class 1, so each is filtered out of one
        // of the per-class reads below.
        db.reasonCancelDao().insertReason(listOf(ReasonCancelTable(5, "تغییر برنامه", 1, 1, 3), ReasonCancelTable(6, "بار آماده نیست", 1, 1, 3),
            ReasonCancelTable(7, "عدم حضور مشتری", 2, 1, 3), ReasonCancelTable(1, "تغییر برنامه", 1, 1, 1)))
    }

    @Test
    fun appInfoListsAreReadBackPerCarClassAndReplacedWhenSentAgain() {
        storeAppInfoLists()
        // Storing the same ids twice replaces rows instead of duplicating them, so every list
        // keeps its size.
        storeAppInfoLists() // every start stores app info again
        // Re-inserting id 32 with a new name replaces that row alone.
        db.carTypeDao().insertAllTypes(listOf(CarTypeTable(32, "نیسان یخچال‌دار", 3)))

        assertEquals(listOf("تاکسی", "پیک موتوری", "وانت"), db.carClassDao().getCars().map { it.name })
        // Of ids 1, 2 and 3, getFirstCarClassId returns 1.
        assertEquals(1, db.carClassDao().getFirstCarClassId())
        // Only class 3's types come back, 31 and 32 out of four stored types.
        assertEquals(listOf(31, 32), db.carTypeDao().getCarTypes(3).map { it.id })
        assertEquals("نیسان یخچال‌دار", db.carTypeDao().getCarTypeName(32))
        assertEquals(listOf(4, 5), db.cargoCostDao().getCargoCosts(3).map { it.id })
        assertEquals("لوازم خانگی", db.cargoTypeDao().getCargoTypeName(2))
        assertEquals(2, db.checkOutCargoCustomerDao().getCheckouts().size)
        // a request of class 3 offers its own cancel reasons, never those of type 2
        assertEquals(listOf(5, 6), db.reasonCancelDao().getReasons(3).map { it.id })
        assertEquals(listOf(1), db.reasonCancelDao().getReasons(1).map { it.id })
        // no class is active until one is stored as active
        assertFalse(db.carClassDao().hasDefault())
        // Re-inserting class 2 with 1 in its third field replaces its row and makes hasDefault
        // true.
        db.carClassDao().insertCarClass(CarClassTable(2, "پیک موتوری", 1, false))
        assertTrue(db.carClassDao().hasDefault())
    }

    @Test
    fun formDefaultsAreKeptPerCarClassAsTheRequestFormStoresThem() {
        storeAppInfoLists()
        val fixed = db.fixedFieldDao()
        // Each tick stores one FixedFieldTable row for a type, id and car class, class 3 unless
        // given.
        fun tick(type: String, id: Int, carClass: Int = 3) = fixed.upsertItem(FixedFieldTable(type, id, carClass))
        tick("car_class", 3)
        tick("car_type", 31)
        // The tick for 32 replaces the one for 31, so class 3 keeps one car-type default.
        tick("car_type", 32) // a later tick replaces the earlier choice
        tick("cargo_type", 2)
        tick("checkout", 2)
        // Value and cost are ticked together with the same cost id, as the form stores them.
        tick("value", 4); tick("cost", 4)
        tick("return", 1)

        assertEquals(3, fixed.getDefaultCarClass())
        // The default class's name is looked up in the car-class list, giving class 3's name.
        assertEquals("وانت", fixed.getCarClassName().name)
        assertEquals(32, fixed.getDefaultCarType(3))
        assertEquals("وانت نیسان", fixed.getCarTypeName(3).name)
        assertTrue(fixed.isCarTypeExist(32, 3))
        // isCarTypeExist is true only for the id that is the current default, so 31 no longer
        // counts.
        assertFalse(fixed.isCarTypeExist(31, 3))
        assertEquals(2, fixed.getDefaultCargoType(3))
        assertEquals("لوازم خانگی", fixed.getCargoTypeName(3).name)
        assertTrue(fixed.isCargoTypeExist(2, 3))
        assertEquals(2, fixed.getDefaultCheckout(3))
        assertEquals("اعتباری", fixed.getCheckoutName(3).name)
        assertTrue(fixed.isCheckoutExist(2, 3))
        assertEquals(4, fixed.getDefaultValue(3))
        // getCargoCostName reads cost 4's text from the cargo-cost list.
        assertEquals("تا ۲۰ میلیون تومان", fixed.getCargoCostName(3).cost)
        assertTrue(fixed.isValueExist(4, 3))
        assertEquals(1, fixed.getReturnBack(3))

        // another class has no defaults of its own
        assertEquals(listOf(0, 0, 0, 0, 0), listOf(fixed.getDefaultCarType(2), fixed.getDefaultCargoType(2),
            fixed.getDefaultCheckout(2), fixed.getDefaultValue(2), fixed.getReturnBack(2)))
        // Its name lookup gives null, and its existence checks give false.
        assertNull(fixed.getCarTypeName(2))
        assertFalse(fixed.isCargoTypeExist(2, 2))

        // unticking stores 0 for the class
        tick("car_type", 0)
        tick("value", 0); tick("cost", 0)
        assertEquals(0, fixed.getDefaultCarType(3))
        assertFalse(fixed.isCarTypeExist(32, 3))
        assertEquals(0, fixed.getDefaultValue(3))
        assertFalse(fixed.isValueExist(4, 3))
    }

    @Test
    fun addressHistoryListsOriginsAndDestinationsNewestFirst() {
        val history = db.historyAddressDao()
        assertEquals(0, history.isOriginAddressExist())
        // The fifth field sets the list: 1 for origins and 0 for destinations, with fixed station,
        // 101 and coordinates.
        fun address(id: Int, isOrigin: Int) = HistoryAddressTable(id, "آدرس $id", "ایستگاه", 101, isOrigin, 35.76, 51.41)
        // Inserted as 4, 9, 2, 5, 8, 6. Id 2 has 2 in its fifth field, so it appears in neither
        // list.
        listOf(address(4, 1), address(9, 1), address(2, 2), address(5, 0), address(8, 0), address(6, 1)).forEach(history::insert)

        // Origins come back as 9, 6, 4, ordered by id from highest down, not in insertion order.
        assertEquals(listOf(9, 6, 4), history.getAddresses(1).map { it.id })
        assertEquals(listOf(8, 5), history.getAddresses(0).map { it.id })
        // The top origin is the highest origin id, 9.
        assertEquals(9, history.getTopOriginAddress().id)
        // isOriginAddressExist returns the count of origins, 3 here, not a flag.
        assertEquals(3, history.isOriginAddressExist())

        history.clearTable()
        assertEquals(0, history.isOriginAddressExist())
        // clearTable empties destinations as well as origins.
        assertTrue(history.getAddresses(0).isEmpty())
    }
}
