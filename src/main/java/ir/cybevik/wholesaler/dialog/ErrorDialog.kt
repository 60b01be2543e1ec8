/*
 * Builds an error dialog in builder style. init inflates the layout and creates a non-cancelable
 * AlertDialog on the current activity. The setters store texts, wire click handlers and return
 * this for chaining. show applies the stored texts once, so every setter must be called before
 * show. A button or title whose text was never set, or was set empty, is hidden.
 */
package ir.cybevik.wholesaler.dialog

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.DialogErrorBinding

class ErrorDialog {
    private val dialog: AlertDialog
    private var reason = 0
    private var message = ""
    private var title = ""
    private var positiveButtonText = ""
    private var negativeButtonText = ""
    private lateinit var binding: DialogErrorBinding

    init {
        // Ties the dialog to whichever activity is current when the object is constructed, not
        // when show runs.
        val builder = AlertDialog.Builder(MyApplication.currentActivity)
        binding = DialogErrorBinding.inflate(LayoutInflater.from(MyApplication.currentActivity))
        builder.setView(binding.root)
        dialog = builder.create()

        dialog.setCancelable(false)
        // The transparent background makes the inflated layout the visible frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setTitle(title: String): ErrorDialog {
        this.title = title

        return this
    }

    fun setMessage(message: String): ErrorDialog {
        this.message = message

        return this
    }

    fun setPositiveButton(text: String, onClickListener: View.OnClickListener): ErrorDialog {
        positiveButtonText = text

        // The caller's listener runs first, and the dialog is then always dismissed, so a listener
        // cannot keep it open.
        binding.btnPositive.setOnClickListener { view ->
            onClickListener.onClick(view)
            dialog.dismiss()
        }

        return this
    }

    fun setNegativeButton(text: String, onClickListener: View.OnClickListener): ErrorDialog {
        negativeButtonText = text

        binding.btnNegative.setOnClickListener { view ->
            onClickListener.onClick(view)
            dialog.dismiss()
        }

        return this
    }

    fun show() {
        // Visibility is only ever set to GONE here, so hidden views stay hidden on later calls.
        if (negativeButtonText.isEmpty())
            binding.btnNegative.visibility = View.GONE
        if (positiveButtonText.isEmpty())
            binding.btnPositive.visibility = View.GONE
        if (title.isEmpty())
            binding.txtTitle.visibility = View.GONE

        binding.txtMessage.text = message
        // The title text is assigned even when the view is hidden, which has no visible effect.
        binding.txtTitle.text = title

        if (positiveButtonText.isNotEmpty())
            binding.btnPositive.text = positiveButtonText
        if (negativeButtonText.isNotEmpty())
            binding.btnNegative.text = negativeButtonText

        dialog.show()
    }
}
