/*
 * Shows a centered, dimmed dialog that lists previous addresses, titled for origin or destination,
 * and passes the tapped address to the caller before closing. Each show call builds a new Dialog
 * and binding on the current activity. dismiss clears both, so the same object can be shown again.
 */
package ir.cybevik.wholesaler.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import ir.cybevik.wholesaler.adapter.AddressAdapter
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.dataBase.HistoryAddressTable
import ir.cybevik.wholesaler.databinding.DialogAddressBinding

class AddressDialog {
    private var dialog: Dialog? = null
    private var binding: DialogAddressBinding? = null
    fun show(
        addressModels: List<HistoryAddressTable>,
        isDestinationAddress: Boolean,
        itemClickCallback: (addressModel: HistoryAddressTable) -> Unit
    ) {
        // Nothing is shown on an activity that is finishing, since the dialog would attach to a
        // window that is going away.
        if (MyApplication.currentActivity.isFinishing) return
        dialog = Dialog(MyApplication.currentActivity)
        binding = DialogAddressBinding.inflate(LayoutInflater.from(MyApplication.currentActivity))
        // Android requires the window feature to be requested before setContentView.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(binding!!.root)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val wlp: WindowManager.LayoutParams? = dialog?.window?.attributes
        wlp!!.gravity = Gravity.CENTER
        wlp.dimAmount = 0.9f
        dialog?.window?.attributes = wlp

        dialog?.setCancelable(true)

        binding?.imgClose?.setOnClickListener {
            dismiss()
        }

        if (isDestinationAddress) {
            binding?.txtTitle?.text = "آدرس های مقصد"
        } else {
            binding?.txtTitle?.text = "آدرس های مبدا"
        }

        val adapter = AddressAdapter(addressModels)
        binding?.listAddress?.adapter = adapter

        // position indexes addressModels directly, so the adapter must list the addresses in the
        // same order. The callback runs before the dialog closes.
        binding?.listAddress?.setOnItemClickListener { _, _, position, _ ->
            val addressModel = addressModels[position]
            itemClickCallback(addressModel)
            dismiss()
        }


        dialog?.show()
    }

    private fun dismiss() {
        // A failure to dismiss is ignored, so the dialog and binding references are still cleared.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
        }
        dialog = null
        binding = null
    }
}
