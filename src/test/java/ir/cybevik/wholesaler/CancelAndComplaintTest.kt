/*
 * Tests the cancel and complaint dialogs opened from a request's history details. Each test logs
 * in to the form, opens details by request id and driver id, with driver 0 where no driver took
 * the request, and taps the details' button to open the form dialog. sendReason then picks a
 * reason, sends it and returns the result dialog shown on top. Outcomes are checked against the
 * result dialog's labels, the details banner, the request read back through HistoryRepository, and
 * the stub's log.
 */
package ir.cybevik.wholesaler

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ViewFlipper
import com.google.android.material.textfield.TextInputLayout
import ir.cybevik.wholesaler.app.APIResult
import ir.cybevik.wholesaler.fragment.history.HistoryRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Jobs 9 and 10: cancelling a request (CancelRequestDialog) and a complaint (RegisterComplaintDialog). */
@RunWith(RobolectricTestRunner::class)
class CancelAndComplaintTest : HistoryScreens() {
    @After
    fun tearDown() = forgetAppState()

    /**
     * Picks the reason at [position] (0 is "unknown"), sends it and returns the result dialog. The
     * form closes, unless [closes] is false: then it stays, showing its form (child 0 of [flipper]).
     */
    private fun sendReason(field: Int, send: Int, position: Int, closes: Boolean = true, flipper: Int = 0) =
        latestDialog().let { dialog ->
            dialog.findViewById<AutoCompleteTextView>(field).pick(position)
            dialog.findViewById<View>(send).performClick()
            // Waits for a different dialog to become latest, not just any dialog, so the form that
            // was just tapped is never returned as the result.
            waitFor { latestDialog() != dialog }
            // closes=true expects the form to be gone once the result shows; closes=false expects
            // it to remain open.
            assertEquals(!closes, dialog.isShowing)
            // A form that stays must be back on its first flipper child, the form itself, so it
            // can be sent again.
            if (!closes) assertEquals(0, dialog.findViewById<ViewFlipper>(flipper).displayedChild)
            latestDialog()
        }

    @Test
    fun cancellingNeedsAReasonSendsItAndTurnsTheBannerToCancelled() {
        val activity = loginToForm("shop1", "pass1234")
        // nanoTime makes the destination unique, so requestTo matches only the request this test
        // registers, even with others already stored at the stub.
        val destination = "کوچه لغو ${System.nanoTime()}"
        activity.registerRequest(destination)
        waitFor { activity.snackbarText() == activity.getString(R.string.service_successfully_registered) }
        val id = requestTo(destination)
        val details = activity.showDetails(id, 0)

        details.btnCancelTrip.performClick()
        val dialog = latestDialog()
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        // Sending with no reason chosen sets the field's error and leaves the dialog open.
        assertEquals(activity.getString(R.string.plz_select_cancel_reason), dialog.findViewById<TextInputLayout>(R.id.cancel).error)
        assertTrue(dialog.isShowing)

        // A van's reasons: unknown, 5 "تغییر برنامه", 6 "بار آماده نیست" (7 is not the customer's).
        val done = sendReason(R.id.cancelReason, R.id.btnCancel, 2)
        assertEquals(activity.getString(R.string.mission_done_successfully), done.label(R.id.txtTitle))
        assertEquals("درخواست لغو شد", done.label(R.id.txtMessage))
        // The details banner switches to the cancelled status text without reopening the details.
        assertEquals(activity.getString(R.string.service_status_canceled), details.txtStatusDesc.text.toString())
        // getHistoryDetails suspends, so it runs in runBlocking. The cast fails the test unless
        // the read-back result is Success.
        val stored = runBlocking { HistoryRepository().getHistoryDetails(id, 0) as APIResult.Success }.data!!.data
        // Status 3 and reason 6's text are what the stub stored for the cancelled request.
        assertEquals(3, stored.serviceStatus)
        assertEquals("بار آماده نیست", stored.reasonCancelServiceDescription)

        // Asked again, the server refuses: a failure dialog with its message.
        details.btnCancelTrip.performClick()
        // Position 1 picks reason 5; the server refuses any cancel of this request now, whichever
        // reason is sent.
        val refused = sendReason(R.id.cancelReason, R.id.btnCancel, 1)
        assertEquals(activity.getString(R.string.mission_done_Unsuccessful), refused.label(R.id.txtTitle))
        assertEquals("این درخواست قابل لغو نیست", refused.label(R.id.txtMessage))
    }

    @Test
    fun aComplaintNeedsAReasonAndIsSentWithTheRequestAndDriver() {
        val activity = loginToForm("shop1", "pass1234")
        // Request 1003 with driver 2002 is a finished trip, so its details offer the complaint
        // button.
        activity.showDetails(1003, 2002).btnComplaint.performClick()
        val dialog = latestDialog()
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(activity.getString(R.string.plz_select_complaint_type), dialog.findViewById<TextInputLayout>(R.id.inputLayout).error)
        assertTrue(dialog.isShowing)

        val done = sendReason(R.id.list, R.id.btnSubmit, 2)
        assertEquals("شکایت شما ثبت شد", done.label(R.id.txtMessage))
        // A successful complaint's result dialog has no title, only its message.
        assertEquals(View.GONE, done.findViewById<View>(R.id.txtTitle).visibility)
        // The stub logs each complaint it keeps as "complaint N on service S driver D, reason R".
        val sent = File("target/stubs/stub.log").readLines().last { Regex(" complaint \\d+ on service ") in it }
        // The line itself is the assertion message, so a failure prints what the stub logged.
        assertTrue(sent, sent.endsWith("on service 1003 driver 2002, reason 2"))
    }

    @Test
    fun aComplaintTheServerRefusesShowsItsMessage() {
        val activity = loginToForm("shop1", "pass1234")
        // 1004 was cancelled before any driver took it.
        activity.showDetails(1004, 0).btnComplaint.performClick()
        val refused = sendReason(R.id.list, R.id.btnSubmit, 1)
        assertEquals(activity.getString(R.string.mission_done_Unsuccessful), refused.label(R.id.txtTitle))
        // The refusal text comes from the server and is shown as the dialog's message under the
        // failure title.
        assertEquals("این راننده برای این درخواست اعزام نشده است", refused.label(R.id.txtMessage))
    }

    @Test
    fun aCancelOrComplaintThatTimesOutGivesItsFormBackWithAFailure() {
        val activity = loginToForm("shop1", "pass1234")
        val searching = activity.showDetails(1001, 0)
        // Both details screens are opened before the timeout is switched on, so only the sends
        // time out.
        val finished = activity.showDetails(1003, 2002)
        customerApiTimesOut()

        searching.btnCancelTrip.performClick()
        // With closes=false the cancel form must stay open on its own flipper, vfCancel, under the
        // failure dialog.
        val cancel = sendReason(R.id.cancelReason, R.id.btnCancel, 1, closes = false, flipper = R.id.vfCancel)
        assertEquals(activity.getString(R.string.mission_done_Unsuccessful), cancel.label(R.id.txtTitle))
        assertEquals("timeout", cancel.label(R.id.txtMessage))
        // Tapping the failure dialog's button dismisses it before the complaint form is opened.
        cancel.findViewById<View>(R.id.btnPositive).performClick()
        finished.btnComplaint.performClick()
        // The complaint form keeps its fields on a differently named flipper, viewFlipper.
        val complaint = sendReason(R.id.list, R.id.btnSubmit, 1, closes = false, flipper = R.id.viewFlipper)
        assertEquals(activity.getString(R.string.mission_done_Unsuccessful), complaint.label(R.id.txtTitle))
        assertEquals("timeout", complaint.label(R.id.txtMessage))
    }
}
