/*
 * Checks that an accepted optional update is fetched with the system DownloadManager behind a
 * dialog, and that the completion broadcast closes that dialog and opens the file only on success.
 * Each test finds the one enqueued download id and sets its status on the shadow request. It then
 * hands the completion intent straight to every receiver registered for it, passing the activity
 * as context. App state is reset after every test.
 */
package ir.cybevik.wholesaler

import android.app.Activity
import android.app.Dialog
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import android.view.View
import android.widget.Button
import android.widget.TextView
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.dialog.DownloadUpdateDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** Job 13: the update is downloaded by the system download manager and opened when complete. */
@RunWith(RobolectricTestRunner::class)
class DownloadUpdateTest {
    /**
     * The getter below asks the application for DownloadManager on each use rather than holding
     * one instance.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val downloads get() = app.getSystemService(DownloadManager::class.java)

    /**
     * Runs after every test so state left by one test, such as a signed-in user, does not leak
     * into the next.
     */
    @After
    fun tearDown() = forgetAppState()

    @Test
    fun optionalUpdateIsDownloadedAndOpenedWhenComplete() {
        // An installed version below the stub's latest makes app info offer an optional update.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 0
        // Maps the apk extension to the package-archive type in Robolectric's MimeTypeMap so a
        // lookup of that extension returns a type.
        shadowOf(MimeTypeMap.getSingleton())
            .addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive")
        // As on a device, the public Download folder lies inside external storage (FileProvider's root).
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath()
        )
        // The rule checkbox is ticked before the login button is clicked, with the stub's shop1
        // credentials.
        val activity = startApp()
        activity.findViewById<TextView>(R.id.edtUsername).text = "shop1"
        activity.findViewById<TextView>(R.id.edtPassword).text = "pass1234"
        activity.findViewById<View>(R.id.chbAcceptRule).performClick()
        activity.findViewById<View>(R.id.btnLogin).performClick()

        // Waits for a showing dialog whose message is the optional-update text, so other dialogs
        // shown meanwhile are skipped; btnPositive accepts the offer.
        val offer = awaitUpdateDialog { it.textOf(R.id.txtMessage) == app.getString(R.string.update_optional_message) }
        offer.findViewById<Button>(R.id.btnPositive).performClick()

        // The dialog shown after accepting is the download dialog; it must not be cancelable, so
        // back cannot dismiss it mid-download.
        val downloading = ShadowDialog.getLatestDialog()
        assertFalse(shadowOf(downloading).isCancelable)
        // enqueuedId also asserts exactly one download was queued, so a second enqueue would fail
        // the test here.
        val id = enqueuedId()
        // The outer shadowOf turns the Request found by id into its shadow, whose uri and
        // destination are read and whose status is set below.
        val request = shadowOf(shadowOf(downloads).getRequest(id))
        assertEquals("https://api.cargo-app.example/download/wholesaler.apk", request.uri.toString())
        // Only the last path segment is compared, so the test does not depend on where the
        // emulated Download folder lies.
        assertEquals("wholesaler.apk", request.destination.lastPathSegment)

        // The status is set before the broadcast, so any query of this id made during onReceive
        // reports success.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        complete(activity, id)

        assertFalse(downloading.isShowing)
        // nextStartedActivity hands back the next intent the activity started, or null when there
        // is none.
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Uri.parse("content://ir.cybevik.wholesaler.provider/download/wholesaler.apk"), open.data)
        // The flags are masked, so other flags may be set as well; only the read grant on the
        // content URI is required.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, open.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Test
    fun failedDownloadClosesTheDialogAndOpensNothing() {
        // Login is skipped here: the download dialog is shown directly with the APK URL.
        val activity = startApp()
        DownloadUpdateDialog().show("https://api.cargo-app.example/download/wholesaler.apk")
        val downloading = ShadowDialog.getLatestDialog()
        val id = enqueuedId()

        shadowOf(shadowOf(downloads).getRequest(id)).status = DownloadManager.STATUS_FAILED
        complete(activity, id)

        assertFalse(downloading.isShowing)
        // No started activity means a failed download opens nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /**
     * use closes the query cursor even when the count assertion throws.
     */
    private fun enqueuedId(): Long = downloads.query(DownloadManager.Query()).use {
        assertEquals(1, it.count)
        it.moveToFirst()
        it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID))
    }

    /**
     * The download manager's broadcast, handed to the receivers as Android does: with the context
     * that registered them, the activity (Robolectric's own delivery would pass its base context).
     */
    private fun complete(activity: Activity, id: Long) {
        // The id extra ties the broadcast to the download enqueued by the dialog.
        val done = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
        // Only receivers whose filter has ACTION_DOWNLOAD_COMPLETE get the intent, each called
        // synchronously in registration order.
        shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction(done.action) }
            .forEach { it.broadcastReceiver.onReceive(activity, done) }
        // waitFor on an always-true condition, so the assertions that follow see the state after
        // that call, not straight after onReceive.
        waitFor { true }
    }
}

/**
 * Returns null when the dialog has no such view, so a matcher using it rejects unrelated dialogs
 * instead of throwing.
 */
private fun Dialog.textOf(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

/** The first shown dialog that [matches], once it appears. */
private fun awaitUpdateDialog(matches: (Dialog) -> Boolean): Dialog {
    // Set inside the waitFor block; found!! throws if waitFor returns without the block ever
    // having found a match.
    var found: Dialog? = null
    waitFor {
        // lastOrNull picks the most recently shown matching dialog that is still showing.
        found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && matches(it) }
        found != null
    }
    return found!!
}
