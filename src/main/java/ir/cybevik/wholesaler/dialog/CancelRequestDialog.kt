/*
 * Shows a dialog that cannot be dismissed from outside, where the user picks a reason for
 * cancelling a service and sends it to the backend. Reasons are loaded from the local Room
 * database for the given car class, with a placeholder at position 0, and the chosen id is kept in
 * reason. Submitting with reason 0 only shows an error. Otherwise the view flipper switches to
 * child 1, cancelRequest runs the call on an IO coroutine, and handleResponse or the catch block
 * then runs on the main thread, shows a result dialog and reports the outcome through onCancelled.
 */
package ir.cybevik.wholesaler.dialog

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.DialogCancelRequestBinding
import ir.cybevik.wholesaler.model.BaseResponse
import ir.cybevik.wholesaler.model.CancelRequestBody
import ir.cybevik.wholesaler.retrofitInterface.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class CancelRequestDialog(
    carClass: Int,
    private val serviceId: Int,
    private val onCancelled: (Boolean) -> Unit

) {

    private lateinit var binding: DialogCancelRequestBinding
    /**
     * The binding is assigned inside also, so it exists before setView reads binding.root. Because
     * property initializers run in declaration order, binding is ready by the time init uses it.
     */
    private val dialog: AlertDialog = AlertDialog.Builder(MyApplication.currentActivity)
        .also { binding = DialogCancelRequestBinding.inflate(LayoutInflater.from(MyApplication.currentActivity)) }
        .setView(binding.root)
        .create()

    /**
     * Holds the id of the selected reason. The value 0 means nothing is chosen, and the cancel
     * button refuses to submit while it stays 0.
     */
    var reason = 0

    init {
        setCancelReason(carClass)
        dialog.setCancelable(false)
        dialog.window!!
            .apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

        binding.cancelReason.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears the validation error set by the cancel button as soon as the field's text
                // changes, for example when a reason is picked.
                binding.cancel.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.btnDontCancel.setOnClickListener {
            dialog.dismiss()
        }

        binding.btnCancel.setOnClickListener {
            if (reason == 0) {
                // Fires the field's own click listener, if any, before the error is shown.
                // View.callOnClick does nothing when no listener is set.
                binding.cancelReason.callOnClick()
                binding.cancel.error =
                    MyApplication.currentActivity.resources.getString(R.string.plz_select_cancel_reason)
                return@setOnClickListener
            }
            // Child 1 stays on screen while the request runs. The connectivity retry path never
            // sets it back to 0.
            binding.vfCancel.displayedChild = 1
            cancelRequest()
        }
    }

    fun show() {
        // The window attributes are changed and then assigned back so the window applies the
        // centered gravity and the 0.9 dim.
        dialog.window?.attributes!!.apply {
            gravity = Gravity.CENTER
            dimAmount = 0.9f
        }.let { dialog.window?.attributes = it }
        dialog.show()

    }


    private fun setCancelReason(carClass: Int) {

        // The query runs synchronously on whichever thread builds this dialog.
        val reasons = MyApplication.roomDatabase.reasonCancelDao().getReasons(carClass)
        val list = mutableListOf<String>()
        list.add(
            0,
            MyApplication.currentActivity.resources.getString(R.string.unknown)
        )
        list.addAll(1, reasons.map { it.description })

        binding.cancelReason.setText(list[0])
        val adp = ArrayAdapter(MyApplication.context, R.layout.spinner_item, list)
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.cancelReason.setAdapter(adp)

        // position 0 is the "unknown" placeholder, so reasons are shifted by one
        binding.cancelReason.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                reason = 0
                return@setOnItemClickListener
            }
            // The list is offset by the placeholder, so for example position 2 maps to
            // reasons[1].id.
            reason = reasons[position - 1].id
        }
    }

    private fun cancelRequest() {
        // Each call creates a new scope. execute() blocks, so it has to run on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MyApplication.baseApi.cancelRequest(
                    CancelRequestBody(
                        serviceId,
                        reason
                    )
                ).execute()
                withContext(Dispatchers.Main) {
                    handleResponse(response)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Connectivity errors offer a retry that resends the same serviceId and reason;
                // any other exception gives the form back with a failure dialog, and the caller
                // is told.
                if (e is NoConnectivityException) {
                    withContext(Dispatchers.Main) {
                        ErrorDialog().setMessage(
                            MyApplication.context.getString(R.string.no_connectio_check_connection)
                        ).setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) {
                            // The retry launches a new request without resetting the flipper, so
                            // child 1 stays visible during it.
                            cancelRequest()
                        }.show()
                    }
                } else withContext(Dispatchers.Main) {
                    binding.vfCancel.displayedChild = 0
                    // A null exception message becomes an empty dialog message.
                    GeneralDialog().setMessage(e.message ?: "")
                        .setTitle(MyApplication.currentActivity.getString(R.string.mission_done_Unsuccessful))
                        .setPositiveButton(MyApplication.currentActivity.getString(R.string.ok)) {}
                        .show()
                    onCancelled(false)
                }
            }
        }

    }

    private fun handleResponse(response: Response<BaseResponse>) {
        binding.vfCancel.displayedChild = 0
        // The body is null for non-2xx responses in Retrofit, which leaves the message empty.
        val message = response.body()?.message ?: ""
        // A 2xx response whose success flag is false or null is treated as a failure: the dialog
        // closes and false is reported.
        if (response.isSuccessful) {
            if (response.body()?.success == true) {
                GeneralDialog().setMessage(message)
                    .setTitle(
                        MyApplication.currentActivity.getString(R.string.mission_done_successfully)
                    ).setPositiveButton(
                            MyApplication.currentActivity.getString(R.string.ok)
                        ) {}
                    .show()
                // The dialog is closed only after a 2xx response. On other failures the form stays
                // open and can be resubmitted.
                dialog.dismiss()
                onCancelled(true)
            } else {
                GeneralDialog().setMessage(message)
                    .setTitle(
                        MyApplication.currentActivity.getString(R.string.mission_done_Unsuccessful)
                    ).setPositiveButton(
                            MyApplication.currentActivity.getString(R.string.ok)
                        ) {}
                    .show()
                dialog.dismiss()
                onCancelled(false)
            }
        } else {
            // On an HTTP error the dialog stays open with the form restored, and a retry button is
            // offered. Because onCancelled(false) fires immediately, a retry that later succeeds
            // will also report true.
            GeneralDialog().setMessage(message)
                .setTitle(
                    MyApplication.currentActivity.getString(R.string.mission_done_Unsuccessful)
                ).setPositiveButton(
                        MyApplication.currentActivity.getString(R.string.ok)
                    ) {}
                .setNegativeButton(
                    MyApplication.currentActivity.getString(R.string.tryagain)
                ) { cancelRequest() }
                .show()
            onCancelled(false)
        }
    }

}
