/*
 * Provides a general-purpose dialog built through chained setters. Construction inflates the
 * general layout and creates a non-cancelable AlertDialog with a transparent background on the
 * current activity. setTitle, setMessage and the button setters only record values or attach
 * handlers. show then hides any unset title or button and copies the texts into the views. Because
 * show reads the fields only once, configure everything before calling it.
 */
package ir.cybevik.wholesaler.dialog

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.DialogGeneralBinding

class GeneralDialog {
    private val dialog: AlertDialog
    private var reason = 0
    private var message = ""
    private var title = ""
    private var positiveButtonText = ""
    private var negativeButtonText = ""
    private lateinit var binding: DialogGeneralBinding

    init {
        // The owning activity is fixed at construction time from the application's current
        // activity.
        val builder = AlertDialog.Builder(MyApplication.currentActivity)
        binding = DialogGeneralBinding.inflate(LayoutInflater.from(MyApplication.currentActivity))
        builder.setView(binding.root)
        dialog = builder.create()

        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setTitle(title: String): GeneralDialog {
        this.title = title

        return this
    }

    fun setMessage(message: String): GeneralDialog {
        this.message = message

        return this
    }

    fun setPositiveButton(text: String, onClickListener: View.OnClickListener): GeneralDialog {
        positiveButtonText = text

        // Clicking runs the supplied listener and then dismisses the dialog, in that order.
        binding.btnPositive.setOnClickListener { view ->
            onClickListener.onClick(view)
            dialog.dismiss()
        }

        return this
    }

    fun setNegativeButton(text: String, onClickListener: View.OnClickListener): GeneralDialog {
        negativeButtonText = text

        binding.btnNegative.setOnClickListener { view ->
            onClickListener.onClick(view)
            dialog.dismiss()
        }

        return this
    }

    fun show() {
        // An empty button text means that button was never configured, so its view is removed from
        // the layout.
        if (negativeButtonText.isEmpty())
            binding.btnNegative.visibility = View.GONE
        if (positiveButtonText.isEmpty())
            binding.btnPositive.visibility = View.GONE
        if (title.isEmpty())
            binding.txtTitle.visibility = View.GONE

        binding.txtMessage.text = message
        binding.txtTitle.text = title

        // Button labels are replaced only when a text was supplied, otherwise the layout's default
        // label stays.
        if (positiveButtonText.isNotEmpty())
            binding.btnPositive.text = positiveButtonText
        if (negativeButtonText.isNotEmpty())
            binding.btnNegative.text = negativeButtonText

        dialog.show()
    }
}
