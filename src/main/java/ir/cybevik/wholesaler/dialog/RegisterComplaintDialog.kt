/*
 * Builds a modal dialog for filing a complaint about a past service, offering reasons read from
 * the local Room database and sending the chosen one to the server. The constructor inflates the
 * layout, fills the reason list and wires the buttons, and show() then sets the window attributes
 * and displays it. Submitting needs a non-zero reason, flips the view to child 1 and runs the
 * request on an IO coroutine. The result comes back on the main thread through handleResponse,
 * which sets child 0 again and reports the outcome. The fields reason, binding and dialog carry
 * this state between steps.
 */
package ir.cybevik.wholesaler.dialog

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.AdapterView
import android.widget.ArrayAdapter
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.customerId
import ir.cybevik.wholesaler.app.SharedPreference.customerMobile
import ir.cybevik.wholesaler.databinding.DialogRegisterComplaintBinding
import ir.cybevik.wholesaler.model.BaseResponse
import ir.cybevik.wholesaler.model.ComplaintRequestBody
import ir.cybevik.wholesaler.model.HistoryDetailsData
import ir.cybevik.wholesaler.retrofitInterface.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class RegisterComplaintDialog (val details : HistoryDetailsData){

    /**
     * Zero means nothing is chosen, which matches the first list entry; any other value is the id
     * of the selected reason row. The submit button refuses to send while it is zero.
     */
    private var reason = 0

    private var dialog : AlertDialog
    private var binding : DialogRegisterComplaintBinding

    /**
     * The binding must be inflated before fillList runs, because fillList writes its text, adapter
     * and click listener.
     */
    init{
        val builder = AlertDialog.Builder(MyApplication.currentActivity)
        binding = DialogRegisterComplaintBinding.inflate(LayoutInflater.from(MyApplication.currentActivity))
        builder.setView(binding.root)
        dialog = builder.create()

        fillList()

        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        binding.list.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Any text change clears the error that the submit button sets when no reason is
                // chosen.
                binding.inputLayout.error = null
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })

        binding.btnDontCancel.setOnClickListener { dialog.dismiss() }
        binding.btnSubmit.setOnClickListener {
            // With no reason chosen, this fires the list's click handler and shows the error; no
            // request is sent.
            if(reason == 0){
                binding.list.callOnClick()
                binding.inputLayout.error = MyApplication.currentActivity.resources.getString(R.string.plz_select_complaint_type)
                return@setOnClickListener
            }
            // Child 1 stays shown until handleResponse or the non-connectivity catch branch sets
            // child 0 again. After a connectivity failure it stays on child 1 while the retry is
            // offered.
            binding.viewFlipper.displayedChild = 1
            submit()
        }
    }

    fun show(){
        // Gravity and dim are set again on each call. The non-null assertion relies on the window
        // that create() gave the dialog.
        val attributes = dialog.window?.attributes!!
        attributes.gravity = Gravity.CENTER
        attributes.dimAmount = 0.9f
        dialog.window?.attributes = attributes
        dialog.show()
    }



    /**
     * The Room query runs on whatever thread builds the dialog. Position i maps to reasonList[i -
     * 1] because the first position holds the extra entry. For example, with reasons of ids 7 and
     * 9, position 2 sets reason 9 and position 0 sets 0.
     */
    private fun fillList() {
        val reasonList = MyApplication.roomDatabase.complaintReasonDao().getCustomerComplaintReason()

        val list = mutableListOf<String>()
        list.add(0, MyApplication.currentActivity.resources.getString(R.string.unknown))
        list.addAll(1, reasonList.map { it.description })

        // Showing the first entry at the start keeps the field in step with reason starting at 0.
        binding.list.setText(list[0])

        val adapter: ArrayAdapter<*> = ArrayAdapter(
            MyApplication.context,
            R.layout.spinner_item, list
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.list.setAdapter(adapter)

        binding.list.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            reason = if(i == 0) 0 else reasonList[i - 1].id
        }

    }

    /**
     * execute() blocks until the call ends, so the request runs on the IO dispatcher. The customer
     * mobile is sent through toString().
     */
    internal fun submit(){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MyApplication.baseApi.submitComplaint(
                    ComplaintRequestBody(details.serviceId, reason, details.driverId,
                        MyApplication.sharedPreference.customerId, MyApplication.sharedPreference.customerMobile.toString() )).execute()
                // The UI may only be touched on the main thread, so the response is handed over
                // there.
                withContext(Dispatchers.Main){
                    handleResponse(response)
                }
            }catch (e : Exception){
                e.printStackTrace()
                // Only a connectivity failure offers a retry, which calls submit again. Any other
                // exception gives the form back with a failure dialog.
                if(e is NoConnectivityException) {

                    withContext(Dispatchers.Main){
                        ErrorDialog().setMessage(MyApplication.context.getString(R.string.no_connectio_check_connection))
                            .setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) {
                                submit()
                            }.show()
                    }

                } else withContext(Dispatchers.Main) {
                    binding.viewFlipper.displayedChild = 0
                    GeneralDialog().setMessage(e.message ?: "")
                        .setTitle(MyApplication.currentActivity.getString(R.string.mission_done_Unsuccessful))
                        .setPositiveButton(MyApplication.currentActivity.getString(R.string.ok)) {}.show()
                }
            }
        }
    }


    /**
     * In Retrofit, body() is null for an HTTP error, so the message is then empty. A success flag
     * dismisses the complaint dialog, and so does a server-reported failure. An HTTP error leaves
     * it open with the form on child 0, so the user can submit again. Both of that error dialog's
     * buttons only close it.
     */
    internal fun handleResponse(response : Response<BaseResponse>) {
        binding.viewFlipper.displayedChild = 0
        val message = response.body()?.message ?: ""
        if (response.isSuccessful) {
            if (response.body() != null && response.body()!!.success) {
                GeneralDialog().setMessage(message)
                    .setPositiveButton(MyApplication.currentActivity.getString(R.string.ok)) {}.show()
                dialog.dismiss()
            }
            else {                          // server reported failure
                GeneralDialog().setMessage(message)
                    .setTitle(MyApplication.currentActivity.getString(R.string.mission_done_Unsuccessful))
                    .setPositiveButton(MyApplication.currentActivity.getString(R.string.ok)) {}.show()
                dialog.dismiss()
            }
        }
        else {                          // unsuccessful HTTP status
            GeneralDialog().setMessage(message)
                .setTitle(MyApplication.currentActivity.getString(R.string.mission_done_Unsuccessful))
                .setPositiveButton(MyApplication.currentActivity.getString(R.string.ok)) {}
                .setNegativeButton(MyApplication.currentActivity.getString(R.string.tryagain)) {}
                .show()
        }
    }
}
