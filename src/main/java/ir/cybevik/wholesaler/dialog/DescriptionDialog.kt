/*
 * Collects a free-text description in a dialog that cannot be dismissed from outside. Submit
 * passes the trimmed text to the callback and then closes the dialog. Cancel closes it without
 * calling the callback. Nothing is visible until show is called.
 */
package ir.cybevik.wholesaler.dialog

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.DialogDescriptionBinding

class DescriptionDialog(
    onDescriptionSubmitted: (description: String) -> Unit
) {
    private lateinit var binding: DialogDescriptionBinding
    /**
     * The binding is assigned inside also so that binding.root exists before setView reads it.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(MyApplication.currentActivity)
        .also { binding = DialogDescriptionBinding.inflate(LayoutInflater.from(MyApplication.currentActivity)) }
        .setView(binding.root)
        .create()

    init {
        dialog.setCancelable(false)
        dialog.window!!
            .apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        binding.btnSubmit.setOnClickListener {
            // There is no length check, so whitespace-only input reaches the callback as an empty
            // string.
            val description = binding.edtDescription.text.toString().trim()
            onDescriptionSubmitted(description)
            dialog.dismiss()
        }
    }

    fun show() {
        // The attributes are reassigned after editing so the window applies the centered gravity
        // and the 0.9 dim.
        dialog.window?.attributes!!.apply {
            gravity = Gravity.CENTER
            dimAmount = 0.9f
        }.let { dialog.window?.attributes = it }

        dialog.show()
    }
}
