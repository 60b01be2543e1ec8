/*
 * Robolectric tests that drive the list adapters through their real filters and row views. Each
 * test runs against a MainActivity created by startApp in setUp, and forgetAppState runs after
 * each test. The filter helper waits for a filter's asynchronous result before the test reads the
 * adapter. The tests cover address suggestion filtering, the car class rows backed by the Room
 * database, and how history rows render with and without request details.
 */
package ir.cybevik.wholesaler

import android.view.View
import android.widget.CheckBox
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.adapter.CityAutoCompleteAdapter
import ir.cybevik.wholesaler.adapter.CustomArrayAdapter
import ir.cybevik.wholesaler.adapter.CustomerArrayAdapterAddressSelection
import ir.cybevik.wholesaler.adapter.HistoryAdapter
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.dataBase.CarClassTable
import ir.cybevik.wholesaler.model.Address
import ir.cybevik.wholesaler.model.HistoryData
import ir.cybevik.wholesaler.model.HistoryDetailsData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 15: the adapters in adapter/ (AddressAdapter is seen through AddressDialog in DialogsTest). */
@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    /**
     * Set in setUp before every test; the adapters take it as their context and as the parent for
     * row views.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        activity = startApp()
    }

    @After
    fun tearDown() = forgetAppState()

    /**
     * A filter call returns before its results are published, so this waits until the completion
     * listener has run; only then do count and getItem show the new results.
     */
    private fun filter(adapter: Filterable, text: String?) {
        var done = false
        adapter.filter.filter(text) { done = true }
        waitFor { done }
    }

    /**
     * Two addresses that differ in both address and area, so each filter can be seen to keep
     * exactly one of them.
     */
    private val vanak = Address(address = "Vali Asr St, No 12", id = 1, area = "Vanak")
    private val bazaar = Address(address = "Khayyam St", id = 2, area = "Bazaar")

    @Test
    fun addressSuggestionsAreFilteredIgnoringCase() {
        // Matches against the address text regardless of case: "VALI" keeps only the address
        // starting "Vali Asr".
        val stored = CustomArrayAdapter(activity, android.R.layout.simple_list_item_1, listOf(vanak, bazaar))
        filter(stored, "VALI")
        assertEquals(listOf(vanak), (0 until stored.count).map { stored.getItem(it) })
        assertEquals(vanak.address, stored.filter.convertResultToString(vanak))
        // A null constraint brings back the full list of two.
        filter(stored, null)
        assertEquals(2, stored.count)

        // map search results: area or address, trimmed; a row shows the area before the address
        val found = CustomerArrayAdapterAddressSelection(activity, listOf(vanak, bazaar))
        // The padded, lower-case text still matches the area "Bazaar", so the search text is
        // trimmed and compared ignoring case. The row and the converted result both show the area,
        // then a space, then the address.
        filter(found, " bazaar ")
        assertEquals(listOf(bazaar), (0 until found.count).map { found.getItem(it) })
        assertEquals("Bazaar Khayyam St", (found.getView(0, null, FrameLayout(activity)) as TextView).text.toString())
        assertEquals("Bazaar Khayyam St", found.filter.convertResultToString(bazaar))
        // An empty constraint restores both addresses, as null does for the other adapter.
        filter(found, "")
        assertEquals(2, found.count)
    }

    @Test
    fun carClassRowsFilledByTheFilterTickTheAlwaysActiveClassAndEachTickMovesIt() {
        val dao = MyApplication.roomDatabase.carClassDao()
        // Three car classes, with only id 2 marked always active; the test expects getCars to
        // return them in id order.
        dao.insertAll(listOf(CarClassTable(1, "تاکسی", 0, false), CarClassTable(2, "پیک موتوری", 0, true), CarClassTable(3, "وانت", 0, false)))
        // Rows for this adapter come from the database through its filter, so an empty filter is
        // run before any row is read.
        val adapter = CityAutoCompleteAdapter(activity).also { filter(it, "") }
        val rows = (0 until adapter.count).map { adapter.getView(it, null, FrameLayout(activity)) }
        assertEquals(listOf("تاکسی", "پیک موتوری", "وانت"), rows.map { it.findViewById<TextView>(R.id.txtItem).text.toString() })
        // Each row's checkbox mirrors the stored always-active flag.
        assertEquals(listOf(false, true, false), rows.map { it.findViewById<CheckBox>(R.id.chbPermanent).isChecked })

        // Ticking class 3 clears the flag on class 2 and sets it on class 3, so only one class
        // stays always active.
        rows[2].findViewById<CheckBox>(R.id.chbPermanent).performClick()
        assertEquals(listOf(false, false, true), dao.getCars().map { it.alwaysActive })
        // The row views were built before the first click. Ticking a row that was unticked still
        // moves the flag, this time to class 1.
        rows[0].findViewById<CheckBox>(R.id.chbPermanent).performClick()
        assertEquals(listOf(true, false, false), dao.getCars().map { it.alwaysActive })
    }

    @Test
    fun historyRowsShowTheRequestAndItsDriverOnceDetailsArrive() {
        // Fixed request fields, plus details parsed with Gson from the given JSON; null leaves
        // detailsData null, like a row whose details have not arrived.
        fun request(details: String?) = HistoryData(
            5, 2001, 2, "2024-08-02 14:30:00", "125000", "09121111111", "#2E7D32", "پذیرفته شده", "پیک موتوری", "ونک",
            detailsData = details?.let { Gson().fromJson(it, HistoryDetailsData::class.java) },
        )
        // A JSON fragment without braces, spliced into two objects that differ only in carClassId,
        // so the plate format is the only thing that changes between rows 1 and 2.
        val driver = """"driverId": 2001, "driverFirstName": "علی", "driverLastName": "رضایی", "driverMobile": "09121111111",
            "sourceAddress": "ونک", "destinations": [{"address": "بازار 12"}, {"address": "تجریش"}], "carPlatePart1": "12",
            "carPlateAlfabet": "ب", "carPlatePart3": "345", "carPlateState": "11""""
        val clicked = mutableListOf<Int>()
        // Four rows: no details, a class 2 driver, a class 3 driver, and details with driverId 0
        // and empty names, which the later checks treat as no driver.
        val rows = listOf(request(null), request("""{"carClassId": 2, $driver}"""), request("""{"carClassId": 3, $driver}"""),
            request("""{"carClassId": 3, "driverId": 0, "driverFirstName": "", "driverLastName": "", "sourceAddress": "ونک", "destinations": []}"""))
        // Row clicks report the adapter position to this callback, which is collected in clicked.
        val adapter = HistoryAdapter(rows) { clicked += it }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // Each row gets its own holder from view type 0, bound at its position, so each itemView
        // can be checked separately.
        val shown = rows.indices.map { i -> adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        fun View.visibility(id: Int) = findViewById<View>(id).visibility

        // details not fetched yet: date, status and price only, the progress runs
        assertEquals("1403/05/12 14:30", shown[0].text(R.id.txtDate))
        assertEquals("پذیرفته شده", shown[0].text(R.id.txtStatusDesc))
        // The raw price string is shown grouped in thousands and in Persian digits.
        assertEquals("۱۲۵,۰۰۰", shown[0].text(R.id.txtPrice))
        assertEquals(View.VISIBLE, shown[0].visibility(R.id.progress))
        assertEquals(listOf("", "", ""), listOf(R.id.txtDriverName, R.id.txtDestAddress, R.id.txtPlaque).map { shown[0].text(it) })
        assertEquals(View.GONE, shown[0].visibility(R.id.imgCall))
        // Rows stay clickable before details arrive, and the click passes position 0.
        shown[0].performClick()
        assertEquals(listOf(0), clicked)

        // with details: the driver, the first destination, the plate by car class
        assertEquals("علی رضایی", shown[1].text(R.id.txtDriverName))
        // Driver code and mobile are also rendered in Persian digits; the destination shown is the
        // first of the two destinations.
        assertEquals("۲۰۰۱", shown[1].text(R.id.txtDriverCode))
        assertEquals("۰۹۱۲۱۱۱۱۱۱۱", shown[1].text(R.id.txtDriverMob))
        assertEquals("بازار ۱۲", shown[1].text(R.id.txtDestAddress))
        assertEquals("۱۲ - ۳۴۵", shown[1].text(R.id.txtPlaque))
        assertEquals(View.VISIBLE, shown[1].visibility(R.id.imgCall))
        // For car class 3 the plate shows all four parts, with the letter and the state; for class
        // 2 only the first and third parts appear, joined by a dash.
        assertEquals("۱۲ ب ۳۴۵ ایران ۱۱", shown[2].text(R.id.txtPlaque))
        // no driver yet: nothing to call, no code or plate
        assertEquals(listOf("", "", ""), listOf(R.id.txtDriverCode, R.id.txtDriverMob, R.id.txtPlaque).map { shown[3].text(it) })
        // With driverId 0 the call icon stays hidden, as it does when details are missing
        // altogether.
        assertEquals(View.GONE, shown[3].visibility(R.id.imgCall))
    }
}
