/*
 * Holds a single app-wide, full-screen, non-cancelable loading dialog. Each show call creates a
 * new Dialog on the current activity and overwrites the stored reference. dismiss therefore only
 * closes the most recent one.
 */
package ir.cybevik.wholesaler.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.WindowManager

import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.DialogLoaderBinding

object LoaderDialog {
    lateinit var dialog: Dialog
    lateinit var binding: DialogLoaderBinding

    fun show() {

        dialog = Dialog(MyApplication.currentActivity)
        binding = DialogLoaderBinding.inflate(LayoutInflater.from(MyApplication.currentActivity))
        dialog.setContentView(binding.root)

        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        // Both dimensions are set to MATCH_PARENT so the transparent overlay covers the whole
        // screen.
        dialog.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog.show()
    }

    fun dismiss() {
        // Calling dismiss before any show does nothing instead of failing on the uninitialized
        // lateinit field.
        if (!::dialog.isInitialized) return

        dialog.dismiss()
    }
}
