/*
 * Robolectric tests of the app-info fetch through MainViewModel, after a login and on a later
 * start that finds a stored token. Each test signs in at the stub through
 * LoginViewModel.handleLoginResponse and starts MainActivity. It then waits for the view model's
 * appInfoResponse state or for a showing AlertDialog, and asserts on shared preferences, the Room
 * tables, the shield overlay and the dialog's labels. Later-start cases first run
 * listsFromAnEarlierStart and sign in before startApp, so the new activity starts signed in.
 * Update cases set the installed versionCode through the package manager shadow before the start.
 * forgetAppState runs after every test.
 */
package ir.cybevik.wholesaler

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.activity.viewModel.AppIntoResource
import ir.cybevik.wholesaler.activity.viewModel.MainViewModel
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.cityId
import ir.cybevik.wholesaler.app.SharedPreference.cityLat
import ir.cybevik.wholesaler.app.SharedPreference.cityLng
import ir.cybevik.wholesaler.app.SharedPreference.cityName
import ir.cybevik.wholesaler.app.SharedPreference.companyNumber
import ir.cybevik.wholesaler.app.SharedPreference.customerId
import ir.cybevik.wholesaler.app.SharedPreference.customerMobile
import ir.cybevik.wholesaler.app.SharedPreference.customerName
import ir.cybevik.wholesaler.app.SharedPreference.customerPhoneNumber
import ir.cybevik.wholesaler.app.SharedPreference.neshanApiKey
import ir.cybevik.wholesaler.app.SharedPreference.pushId
import ir.cybevik.wholesaler.app.SharedPreference.refreshHistoryInterval
import ir.cybevik.wholesaler.app.SharedPreference.serviceCancelationTime
import ir.cybevik.wholesaler.app.SharedPreference.supportNumber
import ir.cybevik.wholesaler.app.SharedPreference.userId
import ir.cybevik.wholesaler.fragment.login.LoginFragment
import ir.cybevik.wholesaler.fragment.login.LoginViewModel
import ir.cybevik.wholesaler.model.LoginRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** Signs in at the stub and stores the tokens as the login screen does, so the app starts signed in. */
fun signInAs(username: String, password: String) = LoginViewModel().handleLoginResponse(
    MyApplication.baseApi.login(LoginRequestBody(username = username, password = password)).execute()
)

/**
 * ViewModelProvider keyed on the activity returns the instance kept in that activity's
 * ViewModelStore, creating it only on the first call, so every call in a test reads and drives one
 * shared MainViewModel.
 */
fun MainActivity.appInfo(): MainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

/**
 * Returns a snapshot of the current state, not an observer, so callers poll it in waitFor until it
 * reaches the AppIntoResource subclass they expect.
 */
fun MainActivity.appInfoState() = appInfo().appInfoResponse.value

/** The shield overlay (the include's id names its root). */
fun MainActivity.shield(): View = findViewById(R.id.shield)

/**
 * An earlier start that signed in stored app info's lookup lists (the same for every customer), as
 * a customer's device holds them on a later start with a stored id token.
 */
fun listsFromAnEarlierStart() {
    // The first activity only stores the lists; callers then start a second activity, which plays
    // the later start.
    val earlier = startApp()
    signInAs("shop1", "pass1234")
    // Called by hand, since this path goes around the login screen that triggers the fetch after a
    // login.
    earlier.appInfo().fetchAppInfo()
    // Returning only after Success means the lookup tables and preferences are filled before the
    // caller's own sign-in and start.
    waitFor { earlier.appInfoState() is AppIntoResource.Success }
}

/** The showing GeneralDialog or ErrorDialog (both are android.app.AlertDialogs), or null. */
fun shownDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

/**
 * The id must name a TextView inside this dialog; callers pass only the message, title and button
 * ids.
 */
fun AlertDialog.label(id: Int): String = findViewById<TextView>(id).text.toString()

/** Job 2: app info (MainViewModel.fetchAppInfo), after a login and on a signed-in start. */
@RunWith(RobolectricTestRunner::class)
class AppInfoTest {
    @After
    fun tearDown() = forgetAppState()

    // Custom getters read MyApplication on each access instead of capturing an instance when the
    // test class is built.
    private val preferences get() = MyApplication.sharedPreference
    private val db get() = MyApplication.roomDatabase

    /** Makes the app report the given version code, so the stub (latest 1, minimum 0) offers an update. */
    private fun installedVersion(code: Int) {
        val context = MyApplication.context
        // Overwrites versionCode on the package info the shadow keeps for the app, so the app's
        // own version check reads [code]. With the stub's latest 1 and minimum 0, code 0 is below
        // latest only (optional update), and -1 is below the minimum too (forced update).
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionCode = code
    }

    @Test
    fun appInfoStoresTheCustomerAndEveryListAndASingleCityBecomesCurrent() {
        val activity = startApp()
        signInAs("shop1", "pass1234")
        activity.appInfo().fetchAppInfo() // as the login screen does after a login
        waitFor { activity.appInfoState() is AppIntoResource.Success }
        // After a successful fetch the shield is lifted, so the form under it can be used.
        assertEquals(View.GONE, activity.shield().visibility)

        // Expected values come from the same data file the other tests cite for ids and classes,
        // so the assertions follow the data rather than fixed counts.
        val data = JSONObject(File("stubs/data.json").readText())
        fun count(list: String) = data.getJSONArray(list).length()
        with(preferences) {
            assertEquals("فروشگاه مرکزی", customerName)
            assertEquals("09120000001", customerMobile)
            assertEquals("02188000001", customerPhoneNumber)
            // shop1's customer id, user id and push id are fixed by the stub, not read from the
            // data file.
            assertEquals(1, customerId)
            assertEquals(501, userId)
            assertEquals("push-501", pushId)
            assertEquals(data.getString("neshanApiKey"), neshanApiKey)
            assertEquals(data.getString("customerUnitNumber"), supportNumber)
            assertEquals(data.getString("voipLineNumber"), companyNumber)
            assertEquals(data.getInt("serviceCancelationTime"), serviceCancelationTime)
            assertEquals(data.getInt("refreshHistoryInterval"), refreshHistoryInterval)
        }
        assertEquals(count("complaintReasons"), db.complaintReasonDao().getCustomerComplaintReason().size)
        assertEquals(count("carClasses"), db.carClassDao().getCars().size)
        assertEquals(count("carTypes"), db.carTypeDao().getTypes().size)
        assertEquals(count("cargoTypes"), db.cargoTypeDao().getCargoTypes().size)
        assertEquals(count("checkouts"), db.checkOutCargoCustomerDao().getCheckouts().size)
        assertEquals(count("cargoWeights"), db.cargoWeightDao().getCargoWeights().size)
        // Cargo costs are read back one car class at a time, so the stored total is summed over
        // every stored class. A cost whose class is not stored would not be counted.
        assertEquals(count("cargoCosts"), db.carClassDao().getCars().sumOf { db.cargoCostDao().getCargoCosts(it.id).size })
        val cancelReasons = data.getJSONArray("cancelReasons")
        val ofClass1 = (0 until cancelReasons.length()).map { cancelReasons.getJSONObject(it) }
            .count { it.getInt("type") != 2 && it.getInt("carClass") == 1 }
        assertEquals(ofClass1, db.reasonCancelDao().getReasons(1).size)

        // shop1 has one city: it becomes the current one
        val city = data.getJSONArray("cities").getJSONObject(0)
        // The single city is stored in the table and also copied into the preferences as the
        // current city.
        assertEquals(listOf(1), db.cityDao().getCity().map { it.id })
        assertEquals(1, preferences.cityId)
        assertEquals(city.getString("name"), preferences.cityName)
        assertEquals(city.getDouble("lat"), preferences.cityLat!!.toDouble(), 1e-9)
        assertEquals(city.getDouble("long"), preferences.cityLng!!.toDouble(), 1e-9)
    }

    @Test
    fun withTwoCitiesNoneBecomesCurrent() {
        val activity = startApp()
        signInAs("shop2", "pass2345")
        activity.appInfo().fetchAppInfo()
        waitFor { activity.appInfoState() is AppIntoResource.Success }

        // Both cities are stored; sorting makes the check independent of the order the table
        // returns.
        assertEquals(listOf(1, 2), db.cityDao().getCity().map { it.id }.sorted())
        // A cityId of 0 marks that no city was chosen, because with two cities the app leaves the
        // choice to the customer.
        assertEquals(0, preferences.cityId)
    }

    @Test
    fun aBlockedAccountGetsADialogThatClosesTheApp() {
        listsFromAnEarlierStart()
        signInAs("blocked", "pass3456")
        // Starting after the sign-in makes the start find the blocked account's token and fetch
        // app info on its own.
        val activity = startApp()
        waitFor { shownDialog() != null }

        val dialog = shownDialog()!!
        assertEquals(activity.getString(R.string.is_block), dialog.label(R.id.txtMessage))
        assertEquals(activity.getString(R.string.close_app), dialog.label(R.id.btnPositive))
        // While the block dialog shows, the shield still covers the screen.
        assertEquals(View.VISIBLE, activity.shield().visibility)
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        // The dialog's only button finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aChangedPasswordGoesToLogin() {
        listsFromAnEarlierStart()
        signInAs("newpass", "pass4567")
        val activity = startApp()
        // A changed password ends the fetch in Error instead of a dialog.
        waitFor { activity.appInfoState() is AppIntoResource.Error }

        // The activity moves to the login screen and lifts the shield so the form there can be
        // used.
        assertTrue(activity.screen() is LoginFragment)
        assertEquals(View.GONE, activity.shield().visibility)
    }

    @Test
    fun anOptionalUpdateOffersUpdateOrContinue() {
        listsFromAnEarlierStart()
        // Version 0 is below latest 1 but not below minimum 0, which gives the optional-update
        // dialog.
        installedVersion(0)
        signInAs("shop1", "pass1234")
        val activity = startApp()
        waitFor { shownDialog() != null }

        val dialog = shownDialog()!!
        assertEquals(activity.getString(R.string.update_optional_message), dialog.label(R.id.txtMessage))
        assertEquals(activity.getString(R.string.update), dialog.label(R.id.btnPositive))
        assertEquals(activity.getString(R.string.continue_app), dialog.label(R.id.btnNegative))
        // Choosing to continue lets the fetch go on to Success. The shield lifts and the activity
        // stays open.
        dialog.findViewById<View>(R.id.btnNegative).performClick()
        waitFor { activity.appInfoState() is AppIntoResource.Success }
        assertEquals(View.GONE, activity.shield().visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aForcedUpdateOffersUpdateOrClose() {
        listsFromAnEarlierStart()
        // Version -1 is below minimum 0, which gives the forced-update dialog; its negative button
        // closes the app instead of continuing.
        installedVersion(-1)
        signInAs("shop1", "pass1234")
        val activity = startApp()
        waitFor { shownDialog() != null }

        val dialog = shownDialog()!!
        assertEquals(activity.getString(R.string.update_force_message), dialog.label(R.id.txtMessage))
        assertEquals(activity.getString(R.string.update), dialog.label(R.id.btnPositive))
        assertEquals(activity.getString(R.string.close_app), dialog.label(R.id.btnNegative))
        dialog.findViewById<View>(R.id.btnNegative).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutNetworkTheShieldStaysUnderARetryThatFetchesAgain() {
        listsFromAnEarlierStart()
        signInAs("shop1", "pass1234")
        // goOffline returns the function that restores the network, called further down.
        val online = goOffline()
        val activity = startApp()
        waitFor { shownDialog() != null }

        val dialog = shownDialog()!!
        assertEquals(activity.getString(R.string.no_connectio_check_connection), dialog.label(R.id.txtMessage))
        assertEquals(activity.getString(R.string.tryagain), dialog.label(R.id.btnPositive))
        // Unlike the timeout case, the shield stays up under the retry dialog while the network is
        // down.
        assertEquals(View.VISIBLE, activity.shield().visibility)

        // the request form's own calls offer their retries too: take them all
        online()
        // Several retry dialogs are stacked by then, one for app info and others for the form's
        // calls, so every one is taken.
        retryAll()
        waitFor { activity.appInfoState() is AppIntoResource.Success }
        assertEquals(View.GONE, activity.shield().visibility)
        // the form's retried call for the stored addresses hands them on: the last origin is filled in
        waitFor { activity.form.edtOriginAddress.text.isNotEmpty() }
    }

    @Test
    fun anAppInfoThatTimesOutEndsInAnErrorAndLiftsTheShield() {
        listsFromAnEarlierStart()
        signInAs("shop1", "pass1234")
        customerApiTimesOut()
        val activity = startApp()
        waitFor { activity.appInfoState() is AppIntoResource.Error }
        // A timeout ends in Error and lifts the shield, with no retry dialog left covering the
        // screen.
        assertEquals(View.GONE, activity.shield().visibility)
    }
}
