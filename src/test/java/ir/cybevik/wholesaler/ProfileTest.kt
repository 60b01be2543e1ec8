/*
 * Checks the city dialog shown after login. A customer with two cities gets it, must pick a named
 * city and has the choice stored in the shared preferences, while a customer with one city is not
 * asked. The dialog is found by ProfileFragment.TAG, so profile() returns null while it is not
 * added.
 */
package ir.cybevik.wholesaler

import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.cityId
import ir.cybevik.wholesaler.app.SharedPreference.cityLat
import ir.cybevik.wholesaler.app.SharedPreference.cityLng
import ir.cybevik.wholesaler.app.SharedPreference.cityName
import ir.cybevik.wholesaler.fragment.profile.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 6: the city choice (ProfileFragment). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @After
    fun tearDown() = forgetAppState()

    private fun MainActivity.profile() = supportFragmentManager.findFragmentByTag(ProfileFragment.TAG) as ProfileFragment?

    @Test
    fun customerWithoutCityIsAskedForOneAndTheChoiceIsStored() {
        val activity = loginToForm("shop2", "pass2345")   // two cities: none is chosen for the customer
        // Moves the looper clock 2.1 s, so whatever the app schedules within that span after
        // reaching the form has run before the dialog is looked up.
        letTimePass(2100)
        val dialog = activity.profile()!!.requireView()
        val cities = dialog.findViewById<AutoCompleteTextView>(R.id.cityList)
        val register = dialog.findViewById<TextView>(R.id.btnRegister)
        assertEquals(listOf("نامشخص", "تهران", "کرج"), cities.rows())
        assertEquals("۱.۰", dialog.findViewById<TextView>(R.id.txtVersionName).text.toString())

        register.performClick()                           // "unknown" is refused
        assertEquals(activity.getString(R.string.plz_select_city),
            dialog.findViewById<TextInputLayout>(R.id.textInputCity).error)
        // Row 2 is the second named city; row 0 is the unknown entry the click above refused.
        cities.pick(2)
        register.performClick()
        // A valid city closes the dialog, and all four stored values come from the chosen row.
        waitFor { activity.profile() == null }
        val prefs = MyApplication.sharedPreference
        assertEquals(listOf("2", "کرج", "35.8327", "50.9915"),
            listOf(prefs.cityId.toString(), prefs.cityName, prefs.cityLat, prefs.cityLng))

        activity.form.imgProfile.performClick()           // opened again from the profile button
        // The safe call keeps the wait going while the fragment is not yet added.
        waitFor { activity.profile()?.isResumed == true }
        val again = activity.profile()!!.requireView()
        assertEquals("کرج", again.findViewById<TextView>(R.id.cityList).text.toString())
    }

    @Test
    fun customerWithOneCityIsNotAsked() {
        val activity = loginToForm("shop1", "pass1234")   // the only city was stored with the app info
        letTimePass(2100)
        // With one city nothing is shown, and its id 1 is already stored.
        assertNull(activity.profile())
        assertEquals(1, MyApplication.sharedPreference.cityId)
    }
}
