/*
 * Exercises the dialogs other code opens, each shown on the activity started in setUp. Every test
 * builds a dialog through its public builder or show call, takes the latest shown one through
 * ShadowDialog, and checks its labels and which parts are hidden. It then taps a button or row and
 * checks that exactly the matching callback ran and the dialog closed. Where the test checks
 * cancelability, the dialog must refuse cancelling by touch or back, so the customer closes it
 * only through its own buttons.
 */
package ir.cybevik.wholesaler

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import ir.cybevik.wholesaler.dataBase.HistoryAddressTable
import ir.cybevik.wholesaler.dialog.AddressDialog
import ir.cybevik.wholesaler.dialog.DescriptionDialog
import ir.cybevik.wholesaler.dialog.ErrorDialog
import ir.cybevik.wholesaler.dialog.GeneralDialog
import ir.cybevik.wholesaler.dialog.LoaderDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 15: the dialogs offered to callers, as the customer sees them on the current activity. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @Before
    fun setUp() {
        // Dialogs need a current activity to attach to, so the app is started before each test.
        startApp()
    }

    @After
    fun tearDown() = forgetAppState()

    /**
     * Fails at once if the latest dialog is not showing, so later checks never read a closed one.
     */
    private fun shown(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    private fun Dialog.view(id: Int): View = findViewById(id)
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun generalAndErrorDialogsShowTheirTextAndCloseThroughTheTappedButton() {
        val tapped = mutableListOf<String>()
        GeneralDialog().setMessage("درخواست ثبت شد").setPositiveButton("باشه") { tapped += "ok" }.show()
        var dialog = shown()
        // The shadow's isCancelable being false means back and outside touches cannot close the
        // dialog.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("درخواست ثبت شد", dialog.text(R.id.txtMessage))
        assertEquals("باشه", dialog.text(R.id.btnPositive))
        // no title and no second button were given: neither shows
        assertEquals(View.GONE, dialog.view(R.id.txtTitle).visibility)
        assertEquals(View.GONE, dialog.view(R.id.btnNegative).visibility)
        dialog.view(R.id.btnPositive).performClick()
        // The positive callback ran once, and the tap also dismissed the dialog.
        assertEquals(listOf("ok"), tapped)
        assertFalse(dialog.isShowing)

        ErrorDialog().setTitle("خطا").setMessage("ارتباط برقرار نشد")
            .setPositiveButton("تلاش مجدد") { tapped += "retry" }
            .setNegativeButton("انصراف") { tapped += "cancel" }.show()
        dialog = shown()
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("خطا", dialog.text(R.id.txtTitle))
        assertEquals("ارتباط برقرار نشد", dialog.text(R.id.txtMessage))
        assertEquals("تلاش مجدد", dialog.text(R.id.btnPositive))
        assertEquals("انصراف", dialog.text(R.id.btnNegative))
        dialog.view(R.id.btnNegative).performClick()
        // "ok" from the first dialog stays and "cancel" is appended. The retry callback never ran,
        // since only the negative button was tapped.
        assertEquals(listOf("ok", "cancel"), tapped)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun loaderDialogBlocksTheScreenUntilDismissed() {
        LoaderDialog.show()
        val loader = shown()
        // The loader cannot be cancelled, so it stays until LoaderDialog.dismiss is called.
        assertFalse(shadowOf(loader).isCancelable)
        LoaderDialog.dismiss()
        assertFalse(loader.isShowing)
    }

    @Test
    fun addressDialogListsTheAddressesInOrderAndHandsBackThePickedOne() {
        val addresses = listOf(
            HistoryAddressTable(7, "ونک، خیابان ملاصدرا", "ایستگاه ونک", 101, 0, 35.76, 51.41),
            HistoryAddressTable(3, "بازار، خیابان خیام", "ایستگاه بازار", 103, 0, 35.67, 51.42),
        )
        val picked = mutableListOf<HistoryAddressTable>()
        // true gives the destination-address title; false, further down, gives the origin title.
        AddressDialog().show(addresses, true) { picked += it }
        val dialog = shown()
        assertEquals("آدرس های مقصد", dialog.text(R.id.txtTitle))
        val list = dialog.findViewById<ListView>(R.id.listAddress)
        val rows = (0 until list.adapter.count).map {
            // getView with no view to reuse builds each row, so the rows' text is read in adapter
            // order.
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.txtAddress).text.toString()
        }
        assertEquals(addresses.map { it.address }, rows)

        // Clicking row 1 hands back addresses[1] and closes the dialog.
        shadowOf(list).performItemClick(1)
        assertEquals(listOf(addresses[1]), picked)
        assertFalse(dialog.isShowing)

        AddressDialog().show(addresses, false) { picked += it }
        val origins = shown()
        assertEquals("آدرس های مبدا", origins.text(R.id.txtTitle))
        origins.view(R.id.imgClose).performClick()
        assertFalse(origins.isShowing)
        // Closing through imgClose picks nothing, so the list still holds the one earlier pick.
        assertEquals(1, picked.size)
    }

    @Test
    fun descriptionDialogHandsBackTheTrimmedTextOrNothingWhenCancelled() {
        val submitted = mutableListOf<String>()
        DescriptionDialog { submitted += it }.show()
        var dialog = shown()
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<EditText>(R.id.edtDescription).setText("  بار شکستنی است \n")
        // Submit hands back the text with leading and trailing spaces and the newline trimmed.
        dialog.view(R.id.btnSubmit).performClick()
        assertEquals(listOf("بار شکستنی است"), submitted)
        assertFalse(dialog.isShowing)

        DescriptionDialog { submitted += it }.show()
        dialog = shown()
        dialog.findViewById<EditText>(R.id.edtDescription).setText("دیگر نه")
        dialog.view(R.id.btnCancel).performClick()
        // Cancel closes the dialog without calling back, so the list keeps only the first
        // submission.
        assertEquals(1, submitted.size)
        assertFalse(dialog.isShowing)
    }
}
