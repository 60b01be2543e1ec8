package ir.cybevik.wholesaler.fragment.request.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.progressindicator.LinearProgressIndicator
import ir.cybevik.wholesaler.activity.viewModel.MainViewModel
import ir.cybevik.wholesaler.adapter.CustomerArrayAdapterAddressSelection
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.dataBase.toAddress
import ir.cybevik.wholesaler.databinding.FragmentRegisterRequestBinding
import ir.cybevik.wholesaler.fragment.request.RequestViewModelFactory
import ir.cybevik.wholesaler.fragment.request.repository.RequestRepository
import ir.cybevik.wholesaler.fragment.request.viewModel.RequestViewModel
import ir.cybevik.wholesaler.model.Address
import ir.cybevik.wholesaler.model.SetAreaRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegisterRequestFragment : Fragment() {

    lateinit var viewModel: RequestViewModel
    private val requestServiceRepository = RequestRepository()

    lateinit var binding: FragmentRegisterRequestBinding

    // automatically created when the activity is created and destroyed when the activity is destroyed
    private val mainViewModel: MainViewModel by activityViewModels()

    private val destinations: ArrayList<Address> = arrayListOf()

    private var addressType: Int = 0
    private var focusedAddress: AutoCompleteTextView? = null
    private var focusedProgress: LinearProgressIndicator? = null

    private var lastAreaTextEdit = 0L
    private var inputJobArea: Job? = null
    private var doSearchAddressInNeshan = false

    companion object {
        val TAG = "RegisterRequestFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModelFactory = RequestViewModelFactory(requestServiceRepository)
        // The factory supplies the repository, and the ViewModel is scoped to this fragment.
        viewModel = ViewModelProvider(this, viewModelFactory)[RequestViewModel::class.java]
    }

    private lateinit var checkoutAdapter: ArrayAdapter<String>
    private lateinit var weightAdapter: ArrayAdapter<String>
    private lateinit var cargoTypeAdapter: ArrayAdapter<String>
    private lateinit var cargoValueAdapter: ArrayAdapter<String>
    private lateinit var carTypeAdapter: ArrayAdapter<String>
    private lateinit var carClassAdapter: ArrayAdapter<String>

    private lateinit var neshanAdapter: CustomerArrayAdapterAddressSelection

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(p0: Editable?) {
            if (p0 != null && p0.isEmpty()) {
                doSearchAddressInNeshan = false
            }

            doSearchAddressInNeshan = true
        }
    }

    private val addressTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Each keystroke cancels the pending job, but a Runnable already posted to the Handler
            // is not removed here. The time check in checkAreaFinishChecker drops those late runs.
            inputJobArea?.cancel()
            // An emptied field shows the saved address history (1 = origin, 0 = destination)
            if (p0!!.isEmpty()) {
                // Only the focused field gets its history list. If no field is focused, nothing is
                // set up.
                when (focusedAddress) {
                    binding.edtOriginAddress -> {
                        setupAutocomplete(
                            MyApplication.roomDatabase.historyAddressDao().getAddresses(1)
                                .map { it.toAddress() },
                            binding.edtOriginAddress
                        )
                    }
                    binding.edtDestination1 -> {
                        setupAutocomplete(
                            MyApplication.roomDatabase.historyAddressDao().getAddresses(0)
                                .map { it.toAddress() },
                            binding.edtDestination1
                        )
                    }
                    binding.edtDestination2 -> {
                        setupAutocomplete(
                            MyApplication.roomDatabase.historyAddressDao().getAddresses(0)
                                .map { it.toAddress() },
                            binding.edtDestination2
                        )
                    }
                    binding.edtDestination3 -> {
                        setupAutocomplete(
                            MyApplication.roomDatabase.historyAddressDao().getAddresses(0)
                                .map { it.toAddress() },
                            binding.edtDestination3
                        )
                    }
                }
            }
        }

        override fun afterTextChanged(p0: Editable?) {
            // A selection from the dialog changes the text once. The flag skips exactly that one
            // change and is then cleared, so later typing searches again.
            if (isAddressSelectedFromDialog) {
                isAddressSelectedFromDialog = false
                return
            }
            // Only non-blank input longer than 3 characters starts an area check.
            if (!p0.isNullOrBlank() && p0.length > 3) {
                lastAreaTextEdit = System.currentTimeMillis()
                // The job is kept in inputJobArea so the next text change can cancel it during its
                // delay.
                inputJobArea = CoroutineScope(Dispatchers.Main).launch {
                    delay(callAreaDelay)
                    Handler(Looper.getMainLooper()).postDelayed(
                        checkAreaFinishChecker,
                        200
                    )
                }
            }
        }
    }

    // Checks the area only once typing has paused long enough
    private val checkAreaFinishChecker = Runnable {
        // A dialog selection made after this was posted still suppresses the area check.
        if (isAddressSelectedFromDialog) return@Runnable
        // With the delay of 1000 ms and the post of 200 ms, a run from an edit at t=0 lands at
        // about t=1200. It proceeds only if now > lastAreaTextEdit + 500, so if an edit at t=1100
        // came in between, 1200 > 1600 fails and this stale run is dropped.
        if (System.currentTimeMillis() > lastAreaTextEdit + callAreaDelay - 500)
            // The address text is read at run time, so it reflects the focused field as it is now.
            viewModel.checkArea(
                addressType,
                SetAreaRequest(address = focusedAddress?.text.toString())
            )
    }

    /**
     * This is read only when a watcher or the Runnable runs, after construction, so declaring it
     * below them has no effect.
     */
    private val callAreaDelay = 1000L
    private var isAddressSelectedFromDialog = false

}
