/*
 * Opens request details, either by a history search and tap or directly through showDetails, and
 * checks what the details screen shows for each stub request. The checks cover status text, Solar
 * Hijri times, addresses, payment side, stop time, the driver code and plate in Persian digits,
 * and which of cancel, complaint and driver location are enabled. The call icon must start a dial
 * intent for the driver's phone.
 */
package ir.cybevik.wholesaler

import android.content.Intent
import android.view.View
import ir.cybevik.wholesaler.databinding.FragmentHistoryDetailsBinding
import ir.cybevik.wholesaler.fragment.history.view.HistoryDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 8: the details of a request (HistoryDetailsFragment). */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailsTest : HistoryScreens() {
    @After
    fun tearDown() = forgetAppState()

    /**
     * Matches whole texts such as 1403/05/12 14:30: a year in the 1400s, Latin digits, no seconds.
     */
    private val persianTime = Regex("14\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d")

    @Test
    fun aTappedRowShowsTheWholeRequestAndDialsTheDriver() {
        val activity = loginToForm("shop1", "pass1234")
        val history = activity.openHistory()
        // Searching by driver code 2001 leaves request 1002 as row 0.
        history.search(R.id.driverCode, "2001")
        history.row(0).root.performClick()
        waitFor { activity.screen() is HistoryDetailsFragment }

        // Request 1002: a taxi with driver 2001, dispatched, two destinations, paid at the origin.
        with(FragmentHistoryDetailsBinding.bind(activity.screen()!!.requireView())) {
            assertEquals("اعزام شده", txtStatusDesc.text.toString())
            assertTrue(persianTime.matches(txtSaveDate.text))
            assertTrue(persianTime.matches(txtSendDate.text))
            // A request that is only dispatched has no end time yet.
            assertEquals("", txtEndTime.text.toString())
            assertEquals("تاکسی", txtCarClass.text.toString())
            assertEquals("تهران، میدان ونک", txtSourceAddress.text.toString())
            assertEquals("تهران، میدان تجریش", txtDestAddress.text.toString())
            assertEquals("تهران، برج میلاد", txtDestAddressTwo.text.toString())
            assertEquals(View.VISIBLE, llDestTwo.visibility)
            assertEquals(View.GONE, llCargoOptions1.visibility)
            assertEquals(activity.getString(R.string.origin), txtPaymentSide.text.toString())
            assertEquals("ندارد", txtStopTime.text.toString())
            // The driver code is shown in Persian digits.
            assertEquals("۲۰۰۱", txtDriverCode.text.toString())
            assertEquals("علی رضایی", txtDriverName.text.toString())
            assertEquals("۱۲ ب ۳۴۵ ایران ۱۱", txtLicencePlate.text.toString())
            // A dispatched request with a driver enables all three actions.
            assertTrue(btnCancelTrip.isEnabled && btnComplaint.isEnabled && btnDriverLocation.isEnabled)

            imgCall.performClick()
            // ACTION_DIAL only fills the dialer with the number, so no call permission is
            // involved.
            val dial = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:09121110001", dial.dataString)
        }
    }

    @Test
    fun buttonsLabelsAndPlateFollowTheStatusAndCarClass() {
        val activity = loginToForm("shop1", "pass1234")
        // 1001: a van still searching, no driver yet, 10 minutes' stop, both descriptions.
        with(activity.showDetails(1001, 0)) {
            assertTrue(btnCancelTrip.isEnabled)
            // Without a driver, complaint and location are off, the call icon is gone and the
            // driver code and send date stay empty.
            assertFalse(btnComplaint.isEnabled || btnDriverLocation.isEnabled)
            assertEquals(View.GONE, imgCall.visibility)
            assertEquals("", txtDriverCode.text.toString())
            assertEquals("", txtSendDate.text.toString())
            assertEquals("۱۰ دقیقه", txtStopTime.text.toString())
            assertEquals("طبقه سوم", txtNormalComment.text.toString())
            assertEquals("لطفا با احتیاط حمل شود", txtServiceComment.text.toString())
        }
        // 1003: a finished motorbike ride, paid at the destination, 5 minutes' stop.
        with(activity.showDetails(1003, 2002)) {
            assertTrue(btnComplaint.isEnabled)
            assertFalse(btnCancelTrip.isEnabled || btnDriverLocation.isEnabled)
            // A motorbike plate has another layout than the car plate of request 1002.
            assertEquals("۱۲۳ - ۴۵۶۷۸", txtLicencePlate.text.toString())
            assertEquals(View.GONE, llDriverHelp.visibility)
            assertEquals(activity.getString(R.string.destination), txtPaymentSide.text.toString())
            assertEquals("۵ دقیقه", txtStopTime.text.toString())
            assertTrue(persianTime.matches(txtEndTime.text))
            // The description block is hidden for this request.
            assertEquals(View.GONE, llDesc.visibility)
        }
    }
}
