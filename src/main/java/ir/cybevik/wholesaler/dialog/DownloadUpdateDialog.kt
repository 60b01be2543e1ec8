/*
 * Shows a non-cancelable, full-width dialog while the platform DownloadManager saves a file from a
 * URL into the public Downloads folder, then opens that file in a viewer. show builds the dialog
 * on the current activity and calls startDownload, which registers a completion receiver on that
 * activity and enqueues the request. When a download-complete broadcast arrives, the receiver
 * unregisters itself, dismisses the dialog and looks the download up by the id in the broadcast.
 * If that download succeeded, the file is passed to another app through an ACTION_VIEW intent. The
 * dialog and binding fields are only set inside show, so dismiss depends on show having run first.
 */
package ir.cybevik.wholesaler.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider

import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.DialogDownloadUpdateBinding

import java.io.File

class DownloadUpdateDialog {
    lateinit var dialog: Dialog
    lateinit var binding: DialogDownloadUpdateBinding

    fun show(url: String) {
        // Returns before building the dialog or starting any download, so nothing is attached to
        // an activity that is closing.
        if (MyApplication.currentActivity.isFinishing)
            return

        dialog = Dialog(MyApplication.currentActivity)
        // Window features must be requested before content is set, so this has to precede
        // setContentView.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        binding = DialogDownloadUpdateBinding.inflate(LayoutInflater.from(dialog.context))
        dialog.setContentView(binding.root)

        dialog.setCancelable(false)

        // A transparent window background lets the inflated layout's own shape and margins define
        // what is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val lp = dialog.window?.attributes
        dialog.window?.attributes = lp
        lp?.dimAmount = 0.9f

        lp!!.width = WindowManager.LayoutParams.MATCH_PARENT

        // Takes the last path segment as the file name, for example "/files/app.apk" gives
        // "app.apk". A URL without a path yields null, which toString below turns into the text
        // "null".
        val fileName = Uri.parse(url).lastPathSegment
        fileName?.substringBeforeLast(".")

        // The download is enqueued before the dialog appears, and the dialog is still shown if
        // startDownload catches a storage error.
        startDownload(url, fileName.toString())

        dialog.show()
    }

    /**
     * Fires for download-complete broadcasts after startDownload registers it, and removes itself
     * on the first one.
     */
    private val attachmentDownloadCompleteReceive = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                // Falls back to id 0 when the broadcast carries no id extra.
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
                // Registered on the activity for this one download, so it ends here.
                context.unregisterReceiver(this)

                dismiss()

                openDownloadedAttachment(context, downloadId)
            }
        }
    }

    fun dismiss() {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    private fun startDownload(url: String, fileName: String) {
        try {
            // An empty URL enqueues nothing and registers no receiver, so the dialog then stays
            // open.
            if (url.isNotEmpty()) {
                val uri = Uri.parse(url)

                // Registering before enqueueing means a receiver already exists when the
                // completion broadcast is sent.
                MyApplication.currentActivity.registerReceiver(
                    attachmentDownloadCompleteReceive, IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE
                    )
                )
                val request = DownloadManager.Request(uri)
                request.apply {
                    // May pass null when no MIME type can be derived from the URL's extension.
                    setMimeType(getMimeType(url))
                    setTitle(fileName)
                    setDescription("درحال دانلود نسخه جدید...")
                    allowScanningByMediaScanner()
                    // Keeps the system notification visible after the download finishes.
                    setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    )
                    // Throws IllegalStateException when the external Downloads directory cannot be
                    // created, which the catch below reports as a missing SD card.
                    setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, fileName
                    )
                }
                // Uses the application context for the system service, while the receiver stays
                // tied to the activity.
                val dm =
                    MyApplication.context
                        .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()

            Toast.makeText(
                MyApplication.currentActivity,
                "Please insert an SD card to download file",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Derives a MIME type from the URL's extension, for example "app.apk" gives "apk" and then
     * "application/vnd.android.package-archive". Returns null when the extension has no known
     * type.
     */
    private fun getMimeType(url: String): String? {
        var type: String? = null
        val extension: String? = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }

    /**
     * getColumnIndex can return -1, and this annotation silences the lint check for that case on
     * the reads below.
     */
    @SuppressLint("Range")
    private fun openDownloadedAttachment(context: Context, downloadId: Long) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        // With no row for the id, nothing is opened. The cursor is closed after this block in both
        // cases.
        if (cursor.moveToFirst()) {
            val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val downloadLocalUri =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            val downloadMimeType =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))
            // Only a successful download with a known local path is opened.
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType)
            }
        }
        cursor.close()
    }

    /**
     * Opens the file at the given URI with the given MIME type. A null URI does nothing.
     */
    private fun openDownloadedAttachment(
        context: Context,
        attachmentUri: Uri?,
        attachmentMimeType: String
    ) {
        var attachmentUri = attachmentUri
        if (attachmentUri != null) {
            // File URIs must be exposed through the FileProvider
            if ("file" == attachmentUri.scheme) {
                val file = File(attachmentUri.path)
                // The authority must match a FileProvider declared for the app, otherwise
                // getUriForFile throws IllegalArgumentException.
                attachmentUri = FileProvider.getUriForFile(
                    MyApplication.currentActivity,
                    "ir.cybevik.wholesaler.provider",
                    file
                )
            }
            val openAttachmentIntent = Intent(Intent.ACTION_VIEW)
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType)
            // Lets the receiving app read the content URI without holding its own storage
            // permission.
            openAttachmentIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            try {
                context.startActivity(openAttachmentIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(context, "file is not available", Toast.LENGTH_LONG).show()
            }
        }
    }
}
