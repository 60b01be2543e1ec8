/*
 * Exercises the request form after a password login. A full cargo request is registered and read
 * back from the API field by field, and an offline send is retried. Validation errors come one per
 * click, and the area check shows its progress bar and fills map results. Defaults are stored per
 * car class in the Room table, and the car class decides which rows and choices the form shows.
 * requestIds and getHistoryDetails call the customer API directly on the test thread, beside the
 * form's own calls.
 */
package ir.cybevik.wholesaler

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ir.cybevik.wholesaler.activity.viewModel.MainViewModel
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.cityId
import ir.cybevik.wholesaler.dialog.LoaderDialog
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import ir.cybevik.wholesaler.model.HistoryRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 5: registering a transport request (RegisterRequestFragment, RequestViewModel, RequestRepository). */
@RunWith(RobolectricTestRunner::class)
class RegisterRequestTest : HistoryScreens() {
    @After
    fun tearDown() = forgetAppState()

    /**
     * Ids of the history list as the API returns it for a default HistoryRequestBody, fetched
     * synchronously with execute().
     */
    private fun requestIds() = MyApplication.baseApi.getHistory(HistoryRequestBody()).execute().body()!!.data.map { it.id }

    /**
     * Clicks the positive button of the newest alert dialog, the confirmation the register button
     * opens.
     */
    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.btnPositive).performClick()
    }

    @Test
    fun customerRegistersACargoRequest() {
        val activity = loginToForm("shop1", "pass1234")
        val form = activity.form
        // The origin is prefilled asynchronously and is read only after it appears, since the sent
        // origin is compared with this text.
        waitFor { form.edtOriginAddress.text.isNotEmpty() }   // the last origin, from the stored addresses
        val origin = form.edtOriginAddress.text.toString()
        val fixed = form.edtFixedDescription.text.toString()   // the customer's fixed message, from the server
        assertEquals("فروشگاه مرکزی", form.txtCustomerName.text.toString())
        assertEquals(View.VISIBLE, form.btnCallSupport.visibility)
        assertEquals(View.VISIBLE, form.btnCallCompany.visibility)
        // Ids before the send, so the set difference below isolates this request even when the
        // list holds others.
        val before = requestIds()

        form.listCarClass.pick(2)          // وانت
        form.listCarType.pick(2)           // وانت نیسان
        form.listCargoType.pick(2)         // لوازم خانگی
        form.listValue.pick(1)             // تا ۵ میلیون تومان
        form.edtDestination1.requestFocus()
        // Suggestion rows carry a leading space, so the row is looked up with it, while the
        // address sent to the server has none.
        form.edtDestination1.pick(form.edtDestination1.rows().indexOf(" تهران، میدان تجریش"))
        form.btnAddDestination.performClick()
        form.edtDestination2.requestFocus()
        form.edtDestination2.pick(form.edtDestination2.rows().indexOf(" تهران، برج میلاد"))
        form.listStopTime.pick(2)          // ۱۰ دقیقه
        form.listCount.pick(1)             // 2
        form.chbDriverHelp.performClick()
        form.listCheckoutSide.pick(1)      // مبدا
        val note = "طبقه دوم ${System.nanoTime()}"
        form.edtNormalDescription.setText(note)
        form.btnRegister.performClick()
        confirm()
        // The loader is up right after the confirmation, while the request is being sent.
        assertTrue(LoaderDialog.dialog.isShowing)

        // After success the loader is hidden, origin and first destination are cleared, and the
        // history list is flagged for refresh.
        waitFor { activity.snackbarText() == activity.getString(R.string.service_successfully_registered) }
        assertFalse(LoaderDialog.dialog.isShowing)
        assertEquals("", form.edtOriginAddress.text.toString())
        assertEquals("", form.edtDestination1.text.toString())
        // ViewModelProvider with the activity as owner gives the one instance kept for that
        // activity, so the flag set by the form is read here.
        assertEquals(true, ViewModelProvider(activity)[MainViewModel::class.java].refreshHistoryList.value)

        // Exactly one new id must appear; its details show the picked rows as server ids and the
        // ticked box and chosen payment side as 1.
        val added = requestIds() - before.toSet()
        assertEquals(1, added.size)
        val sent = MyApplication.baseApi.getHistoryDetails(added[0], 0).execute().body()!!.data
        assertEquals(3, sent.carClassId)
        assertEquals(32, sent.carTypeId)
        assertEquals(2, sent.cargoId)
        assertEquals(3, sent.cargoCostId)
        assertEquals(origin, sent.sourceAddress)
        assertEquals(listOf("تهران، میدان تجریش", "تهران، برج میلاد"), sent.destinations.map { it.asJsonObject["address"].asString })
        assertEquals(10, sent.serviceStopTime)
        assertEquals(2, sent.serviceCount)
        assertEquals(1, sent.serviceDriverHelp)
        assertEquals(1, sent.servicePaymentSide)
        assertEquals(note, sent.serviceDescription)
        assertEquals(fixed, sent.customerComment)

        form.btnCallSupport.performClick()
        // Robolectric records the started intent instead of dialling, so its tel: URI can be
        // compared.
        assertEquals("tel:02191000200", shadowOf(activity).nextStartedActivity.data.toString())
        activity.openHistory()
    }

    @Test
    fun aRequestSentOfflineIsRegisteredAfterTheRetry() {
        val activity = loginToForm("shop1", "pass1234")
        waitFor { activity.form.edtOriginAddress.text.isNotEmpty() }
        val destination = "کوچه بی‌شبکه ${System.nanoTime()}"
        // goOffline returns the function that restores the network, called once the offline
        // attempt has shown a dialog.
        val online = goOffline()
        activity.registerRequest(destination)
        waitFor { shownDialog() != null }

        online()
        retryAll()
        waitFor { activity.snackbarText() == activity.getString(R.string.service_successfully_registered) }
        requestTo(destination)
    }

    @Test
    fun missingFieldsAreRefusedOneByOneAndTheServersRefusalIsShown() {
        val activity = loginToForm("shop1", "pass1234")
        val form = activity.form
        waitFor { form.edtOriginAddress.text.isNotEmpty() }
        val mandatory = activity.getString(R.string.mandatory_field)
        val choose = activity.getString(R.string.choose_address)

        // Each click shows the error of the first missing field, in this order: car type, cargo
        // type for a cargo class, origin, first destination, a shown second destination, value;
        // picking a car type clears its error at once.
        form.btnRegister.performClick()                      // taxi, no car type
        assertEquals(mandatory, form.textInputCarType.error)
        form.listCarType.pick(1)
        assertEquals(null, form.textInputCarType.error)
        form.btnRegister.performClick()
        assertEquals(choose, form.edtDestination1.error)

        form.listCarClass.pick(2)                            // وانت: a cargo type is needed too
        form.listCarType.pick(1)
        form.btnRegister.performClick()
        assertEquals(mandatory, form.textInputCargoType.error)
        form.listCargoType.pick(1)
        form.edtOriginAddress.setText("")
        form.btnRegister.performClick()
        assertEquals(mandatory, form.textInputOriginAddress.error)
        form.edtOriginAddress.requestFocus()
        form.edtOriginAddress.pick(0)
        form.edtDestination1.requestFocus()
        form.edtDestination1.pick(0)
        form.btnAddDestination.performClick()                // a shown row must be filled
        form.btnRegister.performClick()
        assertEquals(choose, form.edtDestination2.error)
        form.btnRemoveDestination2.performClick()
        form.btnRegister.performClick()
        assertEquals(mandatory, form.textInputValue.error)
        // No confirmation opens while any field is refused.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())

        form.listValue.pick(1)
        form.btnRegister.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.do_you_agrre_to_register_request),
            dialog.findViewById<TextView>(R.id.txtMessage).text.toString())
        // The city changes after the confirmation opened and before it is accepted, so validation
        // has passed and the server's refusal appears in a new dialog.
        MyApplication.sharedPreference.cityId = 2            // a city this account is not served in
        confirm()
        // Compares dialog objects, so the wait ends only when a different dialog is the latest.
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != dialog }
        assertEquals("شهر انتخاب نشده یا نامعتبر است",
            ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.txtMessage).text.toString())
        assertTrue(form.edtDestination1.text.isNotEmpty())  // the form is kept
    }

    @Test
    fun areaCheckFindsTheStationOrOffersTheMapSearch() {
        val activity = loginToForm("shop1", "pass1234")
        val form = activity.form
        val model = (activity.screen() as RegisterRequestFragment).viewModel
        waitFor { form.edtOriginAddress.text.isNotEmpty() }
        // The prefilled origin shows no progress bar within pauseTyping's 2 s, though it is one of
        // the suggestion rows.
        assertFalse(pauseTyping { form.progressOrigin.visibility == View.VISIBLE })   // the stored origin is not checked
        assertTrue(form.edtOriginAddress.rows().contains(" " + form.edtOriginAddress.text))

        // Each API call now takes 300 ms more, long enough for pauseTyping's 10 ms steps to catch
        // the progress bar.
        customerApiAnswersLate(300)
        form.edtDestination1.requestFocus()
        form.edtDestination1.setText("تهران، میدان آزادی")   // inside the Azadi station's area
        assertTrue(pauseTyping { form.progressDestination1.visibility == View.VISIBLE })
        // The check sets the destination's station; 500 ms more on the looper clock then leaves
        // the bar hidden.
        waitFor { model.firstDestination.station == 104 }
        letTimePass(500)
        assertTrue(form.progressDestination1.visibility != View.VISIBLE)

        form.edtOriginAddress.requestFocus()
        form.edtOriginAddress.setText("تهران، پارک ملت")     // in no station's area: the map search answers
        assertTrue(pauseTyping { form.progressOrigin.visibility == View.VISIBLE })
        // With no station, the suggestions become the map search's single row; picking it fills
        // the text and copies its latitude and longitude into the view model, with originAddressId
        // 0.
        waitFor { form.edtOriginAddress.adapter.count == 1 }
        assertEquals(listOf("ونک تهران، پارک ملت"), form.edtOriginAddress.rows())
        form.edtOriginAddress.pick(0)
        assertEquals("ونک تهران، پارک ملت", form.edtOriginAddress.text.toString())
        assertEquals(35.7783, model.originAddressLat, 0.0)
        assertEquals(51.4166, model.originAddressLng, 0.0)
        assertEquals(0, model.originAddressId)
        letTimePass(500)
        assertTrue(form.progressOrigin.visibility != View.VISIBLE)
    }

    @Test
    fun defaultsAreRememberedPerCarClass() {
        val activity = loginToForm("shop1", "pass1234")
        val form = activity.form
        val model = (activity.screen() as RegisterRequestFragment).viewModel
        // The Room DAO is read directly to see what each default box stored, keyed by car class id
        // 3.
        val defaults = MyApplication.roomDatabase.fixedFieldDao()

        form.listCarClass.pick(2)                            // وانت
        // tap rather than performClick, because the default boxes need the pressed state; with no
        // cargo chosen the box is refused and stays unticked.
        form.chbDefaultCargo.tap()                           // no cargo type chosen yet: refused
        assertEquals(activity.getString(R.string.plz_select_cargo), form.textInputCargoType.error)
        assertFalse(form.chbDefaultCargo.isChecked)
        form.listCarType.pick(2)
        form.chbDefaultCarType.tap()
        form.listCargoType.pick(1)
        form.chbDefaultCargo.tap()
        form.listValue.pick(2)
        form.chbDefaultValue.tap()
        form.listCheckout.pick(2)
        form.chbDefaultCheckout.tap()
        form.chbReturnOrigin.performClick()
        form.chbDefaultReturnBack.tap()
        assertEquals(listOf(32, 1, 4, 3, 1), listOf(defaults.getDefaultCarType(3), defaults.getDefaultCargoType(3),
            defaults.getDefaultValue(3), defaults.getDefaultCheckout(3), defaults.getReturnBack(3)))

        // A class with no defaults resets lists and model: car type, cargo and value to 0,
        // checkout to 1, return back to 0, and the return box unticked.
        form.listCarClass.pick(1)                            // پیک موتوری has none of them
        assertEquals(listOf("نامشخص", "نامشخص", "نامشخص", "نقدی"),
            listOf(form.listCarType, form.listCargoType, form.listValue, form.listCheckout).map { it.text.toString() })
        assertEquals(listOf(0, 0, 0, 1, 0), listOf(model.selectedCarTypeId, model.selectedCargo, model.selectedValue,
            model.selectedCheckout, model.returnBack))
        assertFalse(form.chbReturnOrigin.isChecked)

        // Returning to class 3 reads the stored defaults back into the lists and the model and
        // ticks every default box.
        form.listCarClass.pick(2)                            // back to وانت: all restored
        assertEquals(listOf("وانت نیسان", "مواد غذایی", "تا ۲۰ میلیون تومان", "کارت به کارت"),
            listOf(form.listCarType, form.listCargoType, form.listValue, form.listCheckout).map { it.text.toString() })
        assertEquals(listOf(32, 1, 4, 3, 1), listOf(model.selectedCarTypeId, model.selectedCargo, model.selectedValue,
            model.selectedCheckout, model.returnBack))
        assertTrue(form.chbDefaultCarType.isChecked && form.chbDefaultCargo.isChecked && form.chbDefaultValue.isChecked
            && form.chbDefaultCheckout.isChecked && form.chbDefaultReturnBack.isChecked && form.chbReturnOrigin.isChecked)

        // Unticking a default box clears its list and stores 0 for that class.
        form.chbDefaultCarType.tap()                         // unticked: forgotten
        assertEquals("نامشخص", form.listCarType.text.toString())
        assertEquals(0, defaults.getDefaultCarType(3))
    }

    @Test
    fun carClassDecidesTheLayoutAndTheChoices() {
        val activity = loginToForm("shop1", "pass1234")
        val form = activity.form
        val cargoRows = listOf(form.llCargoType, form.llValue, form.llWeight, form.llCheckout, form.btnAddDestination)

        // Taxi is preselected; it hides the cargo rows with GONE and keeps the driver help box's
        // space with INVISIBLE.
        assertEquals("تاکسی", form.listCarClass.text.toString())
        assertTrue(cargoRows.all { it.visibility == View.GONE })
        assertEquals(View.INVISIBLE, form.chbDriverHelp.visibility)
        assertEquals(listOf("نامشخص", "سواری", "ون"), form.listCarType.rows())

        // Each class loads its own car types; delivery and cargo classes show the cargo rows, and
        // of the three only the cargo class shows driver help.
        form.listCarClass.pick(1)                            // پیک موتوری: delivery
        assertTrue(cargoRows.all { it.visibility == View.VISIBLE })
        assertEquals(View.INVISIBLE, form.chbDriverHelp.visibility)
        assertEquals(listOf("نامشخص", "موتور", "موتور باکس‌دار"), form.listCarType.rows())
        assertEquals(listOf("نامشخص", "تا ۱ میلیون تومان", "تا ۵ میلیون تومان"), form.listValue.rows())

        form.listCarClass.pick(2)                            // وانت: cargo
        assertTrue(cargoRows.all { it.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, form.chbDriverHelp.visibility)
        assertEquals(listOf("نامشخص", "وانت پیکان", "وانت نیسان"), form.listCarType.rows())

        // At three destinations the add button is disabled and only the last row can be removed;
        // removing it re-enables both.
        form.btnAddDestination.performClick()                // up to three destinations
        form.btnAddDestination.performClick()
        assertEquals(View.VISIBLE, form.ll3rdDestination.visibility)
        assertEquals(View.GONE, form.btnRemoveDestination2.visibility)
        assertFalse(form.btnAddDestination.isEnabled)
        form.btnRemoveDestination3.performClick()
        assertEquals(View.GONE, form.ll3rdDestination.visibility)
        assertEquals(View.VISIBLE, form.btnRemoveDestination2.visibility)
        assertTrue(form.btnAddDestination.isEnabled)
    }
}
