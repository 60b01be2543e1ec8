/*
 * Builds and submits a transport request form: onCreateView wires the checkboxes, address fields
 * and register button, onViewCreated fills the dropdowns from Room tables, and onStart observes
 * the view models' results. Typing an address runs through addressTextWatcher, which debounces the
 * text and asks RequestViewModel.checkArea for a station code, while picking a suggestion from
 * setupAutocomplete writes the chosen address straight into the view model. The request view model
 * is the shared state: every handler writes selected ids, stations and coordinates into it, and
 * addressType plus focusedAddress decide which of the four address slots a result belongs to.
 * Per-car-class defaults are saved through fixedFieldDao by the default checkboxes and read back
 * by the checkDefault methods each time the car class is set up or changed.
 */
package ir.cybevik.wholesaler.fragment.request.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.allViews
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonArray
import ir.cybevik.wholesaler.BuildConfig
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.activity.viewModel.AppIntoResource
import ir.cybevik.wholesaler.activity.viewModel.MainViewModel
import ir.cybevik.wholesaler.adapter.CustomerArrayAdapterAddressSelection
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.companyNumber
import ir.cybevik.wholesaler.app.SharedPreference.customerName
import ir.cybevik.wholesaler.app.SharedPreference.fixedMessage
import ir.cybevik.wholesaler.app.SharedPreference.helperPath
import ir.cybevik.wholesaler.app.SharedPreference.helperPathFifth
import ir.cybevik.wholesaler.app.SharedPreference.helperPathFourth
import ir.cybevik.wholesaler.app.SharedPreference.helperPathSeventh
import ir.cybevik.wholesaler.app.SharedPreference.helperPathSix
import ir.cybevik.wholesaler.app.SharedPreference.helperPathThird
import ir.cybevik.wholesaler.app.SharedPreference.supportNumber
import ir.cybevik.wholesaler.dataBase.FixedFieldTable
import ir.cybevik.wholesaler.dataBase.HelperTable
import ir.cybevik.wholesaler.dataBase.HistoryAddressTable
import ir.cybevik.wholesaler.dataBase.toAddress
import ir.cybevik.wholesaler.databinding.FragmentRegisterRequestBinding
import ir.cybevik.wholesaler.dialog.GeneralDialog
import ir.cybevik.wholesaler.dialog.LoaderDialog
import ir.cybevik.wholesaler.fragment.history.view.HistoryFragment
import ir.cybevik.wholesaler.fragment.profile.ProfileFragment
import ir.cybevik.wholesaler.fragment.request.RequestViewModelFactory
import ir.cybevik.wholesaler.fragment.request.repository.RequestRepository
import ir.cybevik.wholesaler.fragment.request.viewModel.RequestViewModel
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.helper.StringHelper
import ir.cybevik.wholesaler.model.Address
import ir.cybevik.wholesaler.model.NeshanResponse
import ir.cybevik.wholesaler.model.SetAreaRequest
import ir.cybevik.wholesaler.model.toAddress
import java.util.ArrayList
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fragment that registers a transport request.
 */
class RegisterRequestFragment : Fragment() {

    /**
     * Built in onCreate from RequestViewModelFactory, so nothing may read it earlier; it holds
     * every value the register call sends, from selected ids to the serialised destinations.
     */
    lateinit var viewModel: RequestViewModel
    /**
     * Passed to the factory in onCreate; the fragment makes no calls on it directly.
     */
    private val requestServiceRepository = RequestRepository()

    /**
     * Assigned in onCreateView; every listener and observer reaches the views through it, so none
     * of them may run before inflation.
     */
    lateinit var binding: FragmentRegisterRequestBinding

    // automatically created when the activity is created and destroyed when the activity is destroyed
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Reused buffer that createDestinationArray refills from the view model's destination objects
     * just before serialising; clearAllViews empties it.
     */
    private val destinations: ArrayList<Address> = arrayListOf()

    /**
     * Which address field last gained focus: 0 origin, 1 to 3 the destinations. These are the same
     * keys that loadingStates uses to pick a progress view.
     *
     * 0 means the origin and 1 to 3 mean destinations one to three. Other values change nothing in
     * the click and station handlers.
     */
    private var addressType: Int = 0
    /**
     * The address field that last gained focus. It stays pointing at that field after focus moves
     * to a non-address view.
     *
     * The address field that receives the selected text and shows the suggestion dropdown. When it
     * is null, results fall back to the origin field's adapter and no text is set.
     */
    private var focusedAddress: AutoCompleteTextView? = null
    /**
     * Read by the neshanResponse observer, which hides it through the null-safe hideProgress
     * extension, so a null value is tolerated.
     */
    private var focusedProgress: LinearProgressIndicator? = null

    /**
     * Wall-clock time of the latest address edit long enough to schedule a check;
     * checkAreaFinishChecker compares against it to drop checks while typing continues.
     */
    private var lastAreaTextEdit = 0L
    /**
     * Pending debounce coroutine started by addressTextWatcher; each text change cancels it in
     * onTextChanged before a new one may start.
     */
    private var inputJobArea: Job? = null
    /**
     * Written by textWatcher, setSelectedAddressText and the item click in
     * parseDataAndShowAddressList.
     */
    private var doSearchAddressInNeshan: Boolean = true

    companion object {
        /**
         * Simple class name, used as the log tag.
         */
        val TAG: String = RegisterRequestFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A factory is needed because RequestViewModel takes the repository as a constructor
        // argument; passing this fragment as owner scopes the instance to the fragment, unlike
        // mainViewModel.
        val viewModelFactory = RequestViewModelFactory(requestServiceRepository)
        viewModel = ViewModelProvider(this, viewModelFactory)[RequestViewModel::class.java]
    }

    /**
     * Dropdown adapters kept as fields because the default checkboxes read item 0 from them to
     * reset a field; each one is replaced whenever its setup method runs again.
     */
    private lateinit var checkoutAdapter: ArrayAdapter<String>
    private lateinit var weightAdapter: ArrayAdapter<String>
    private lateinit var cargoTypeAdapter: ArrayAdapter<String>
    private lateinit var cargoValueAdapter: ArrayAdapter<String>
    private lateinit var carTypeAdapter: ArrayAdapter<String>
    private lateinit var carClassAdapter: ArrayAdapter<String>

    /**
     * Adapter last given to an address field by setupAutocomplete or parseDataAndShowAddressList;
     * each field keeps its own adapter, so this only tracks the most recent one built.
     */
    private var neshanAdapter: CustomerArrayAdapterAddressSelection? = null

    /**
     * Tracks whether the watched text is empty: empty text sets doSearchAddressInNeshan to false,
     * any other text or null sets it to true.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun afterTextChanged(p0: Editable?) {
            if (p0 != null && p0.isEmpty()) {
                doSearchAddressInNeshan = false
            } else {
                doSearchAddressInNeshan = true
            }
        }
    }

    /**
     * Drives suggestions and area checks for all four address fields: emptying a field swaps in
     * its stored history, and typing more than three characters schedules a debounced area check.
     */
    private val addressTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Every change cancels the pending debounce job, so only the last burst of typing can
            // reach the area check.
            inputJobArea?.cancel()
            // An emptied field shows the saved address history (1 = origin, 0 = destination)
            if (p0!!.isEmpty()) {
                // Chooses by the last focused field rather than by the field that changed, so when
                // clearAllViews empties all four fields only the focused field's history is
                // reloaded.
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
            // A programmatic setText after a selection sets this flag; consuming it here stops
            // that text from starting an area check, and it covers exactly one change.
            if (isAddressSelectedFromDialog) {
                isAddressSelectedFromDialog = false
                return
            }
            // Needs at least four characters and not only blanks; shorter text schedules nothing,
            // and any earlier job was already cancelled in onTextChanged.
            if (!p0.isNullOrBlank() && p0.length > 3) {
                // Stamped before the job starts so checkAreaFinishChecker can measure the pause
                // from this edit.
                lastAreaTextEdit = System.currentTimeMillis()
                // Waits callAreaDelay (1000 ms) on the main thread, then posts the checker 200 ms
                // later. Example: an edit at t=0 runs the checker at about t=1200, which then
                // sends only if more than 500 ms have passed since the newest edit.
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
    internal val checkAreaFinishChecker = Runnable {
        // A selection made after the check was scheduled suppresses it here as well.
        if (isAddressSelectedFromDialog) return@Runnable
        // Passes only when the newest edit is more than callAreaDelay - 500 = 500 ms old. Example:
        // edits at t=0 and t=1100, the second after the first job's delay had ended so cancel had
        // no effect; the first checker runs at t=1200, sees 1200 < 1600 and skips, and the second
        // runs at t=2300 and sends.
        if (System.currentTimeMillis() > lastAreaTextEdit + callAreaDelay - 500)
            // Sends the focused field's current text; the answer comes back through areaResponse,
            // whose observer stores the station code under addressType as it stands when the
            // answer arrives.
            viewModel.checkArea(
                addressType,
                SetAreaRequest(address = focusedAddress?.text.toString())
            )
    }

    /**
     * Debounce length in milliseconds, shared by the coroutine delay and the freshness test in
     * checkAreaFinishChecker.
     */
    internal val callAreaDelay = 1000L
    /**
     * Set just before code writes a chosen address into a field;
     * addressTextWatcher.afterTextChanged resets it, so it suppresses the area check for one text
     * change only.
     */
    private var isAddressSelectedFromDialog = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater, not the passed inflater, and without
        // the container, so the root is not attached here.
        binding = FragmentRegisterRequestBinding.inflate(layoutInflater)
        // A view holds one focus listener, so the address fields' focus listeners set later in
        // this method replace the ones installed here; the other EditTexts keep the cursor-to-end
        // behaviour.
        setCursorEnd(binding.root)
        binding.txtCustomerName.text =
            MyApplication.sharedPreference.customerName
        /**
         * hide all address progress on create
         * */
        binding.progressOrigin.hideProgress()
        binding.progressDestination1.hideProgress()
        binding.progressDestination2.hideProgress()
        binding.progressDestination3.hideProgress()
        /**
         * clear all inputted data
         * */
        clearAllViews()
        /**
         * set fixed description
         * */
        binding.edtFixedDescription.setText(MyApplication.sharedPreference.fixedMessage.toString())

        // The checkbox state is sent as 1 or 0; driver help has no stored default.
        binding.chbDriverHelp.setOnCheckedChangeListener { _, isChecked ->
            viewModel.driverHelp = if (isChecked) 1 else 0


        }
        // A returnBack of 1 is also the precondition for saving the return-back default below.
        binding.chbReturnOrigin.setOnCheckedChangeListener { _, isChecked ->
            viewModel.returnBack = if (isChecked) 1 else 0
        }
        // Each default checkbox saves or clears a per-car-class default in fixedFieldDao. Handlers
        // act only when isPressed, so isChecked changes made by the checkDefault methods never
        // write to the database.
        binding.chbDefaultCarType.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // Checking needs both a car class and a car type; when one is missing its dropdown
                // is clicked, an error is shown and the toggle is undone.
                if (isChecked) {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        // Flips the box back so it does not claim a default that was never saved.
                        binding.chbDefaultCarType.isChecked = !binding.chbDefaultCarType.isChecked
                    } else if (viewModel.selectedCarTypeId == 0) {
                        binding.listCarType.callOnClick()
                        binding.textInputCarType.error = getString(R.string.plz_select_car_type)
                        binding.chbDefaultCarType.isChecked = !binding.chbDefaultCarType.isChecked
                    } else {
                        Log.i(TAG, "onCreateView: ${viewModel.selectedCarTypeId}")
                        // Stores the car type as the default for this car class under the key
                        // "car_type".
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "car_type",
                                    itemValueId = viewModel.selectedCarTypeId,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                    }
                } else {
                    // Clearing writes itemValueId 0 under this class, which checkDefaultCarType
                    // reads as no default, then returns the field to the unknown entry and the id
                    // to 0. A car class is still needed because every default is keyed by it.
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultCarType.isChecked = !binding.chbDefaultCarType.isChecked
                    } else {
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "car_type",
                                    itemValueId = 0,
                                    carClassId = viewModel.selectedCarClassId
                                )
                            )
                        binding.listCarType.setText(carTypeAdapter.getItem(0).toString(), false)
                        viewModel.selectedCarTypeId = 0
                    }
                }
            }
        }
        // Cargo default follows the car-type pattern; when no cargo is chosen only the error is
        // set and no dropdown is clicked.
        binding.chbDefaultCargo.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultCargo.isChecked = !binding.chbDefaultCargo.isChecked
                    } else if (viewModel.selectedCargo == 0) {
                        binding.textInputCargoType.error = getString(R.string.plz_select_cargo)
                        binding.chbDefaultCargo.isChecked = !binding.chbDefaultCargo.isChecked
                    } else {
                        Log.i(TAG, "onCreateView: ${viewModel.selectedCargo}")
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "cargo_type",
                                    itemValueId = viewModel.selectedCargo,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                    }
                } else {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultCargo.isChecked = !binding.chbDefaultCargo.isChecked
                    } else {
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "cargo_type",
                                    itemValueId = 0,
                                    carClassId = viewModel.selectedCarClassId
                                )
                            )
                        binding.listCargoType.setText(cargoTypeAdapter.getItem(0).toString(), false)
                        viewModel.selectedCargo = 0
                    }
                }
            }
        }
        // The car class default stores the class id as both value and key, e.g. class 3 writes
        // (car_class, 3, 3). Unchecking needs no class check: it writes 0 under the current class,
        // then shows carClassAdapter's first item and sets selectedCarClassId to 0.
        binding.chbDefaultCarClass.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultCarClass.isChecked = !binding.chbDefaultCarClass.isChecked
                    } else {
                        Log.i(TAG, "onCreateView: ${viewModel.selectedCarClassId}")
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "car_class",
                                    itemValueId = viewModel.selectedCarClassId,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                    }
                } else {
                    MyApplication.roomDatabase.fixedFieldDao()
                        .upsertItem(
                            FixedFieldTable(
                                itemKey = "car_class",
                                itemValueId = 0,
                                carClassId = viewModel.selectedCarClassId
                            )
                        )
                    binding.listCarClass.setText(carClassAdapter.getItem(0).toString(), false)
                    viewModel.selectedCarClassId = 0
                }
            }
        }
        // Same pattern for the cargo value default, keyed "value" and "cost".
        binding.chbDefaultValue.setOnCheckedChangeListener { buttonView, isChecked ->

            if (buttonView.isPressed) {
                if (isChecked) {
                    // Value default needs a class and a chosen value, like the car type default.
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultValue.isChecked = !binding.chbDefaultValue.isChecked
                    } else if (viewModel.selectedValue == 0) {
                        binding.listValue.callOnClick()
                        binding.textInputValue.error =
                            getString(R.string.plz_select_cargo_value)
                        binding.chbDefaultValue.isChecked = !binding.chbDefaultValue.isChecked
                    } else {
                        Log.i(TAG, "onCreateView: ${viewModel.selectedValue}")
                        // The value default is read back under "value" (its id) and "cost" (its name).
                        listOf("value", "cost").forEach { key ->
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = key,
                                    itemValueId = viewModel.selectedValue,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                        }
                    }
                } else {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultValue.isChecked = !binding.chbDefaultValue.isChecked
                    } else {
                        // The value default is read back under "value" (its id) and "cost" (its name).
                        listOf("value", "cost").forEach { key ->
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = key,
                                    itemValueId = 0,
                                    carClassId = viewModel.selectedCarClassId
                                )
                            )
                        }
                        // The field returns to the unknown entry at index 0 and no value is
                        // selected.
                        binding.listValue.setText(cargoValueAdapter.getItem(0).toString(), false)
                        viewModel.selectedValue = 0
                    }
                }
            }
        }
        // The return-back default can only be saved while chbReturnOrigin is checked, which shows
        // as returnBack 1; otherwise a Snackbar asks for it and the toggle is undone. Unchecking
        // stores 0 and leaves chbReturnOrigin as it is.
        binding.chbDefaultReturnBack.setOnCheckedChangeListener { buttonView, isChecked ->

            if (buttonView.isPressed) {
                if (isChecked) {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultReturnBack.isChecked =
                            !binding.chbDefaultReturnBack.isChecked
                    } else if (viewModel.returnBack == 0) {
                        Snackbar.make(
                            binding.root,
                            getString(R.string.plz_select_return_back),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        binding.chbDefaultReturnBack.isChecked =
                            !binding.chbDefaultReturnBack.isChecked
                    } else {
                        Log.i(TAG, "onCreateView: ${viewModel.returnBack}")
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "return",
                                    itemValueId = viewModel.returnBack,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                    }
                } else {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultReturnBack.isChecked =
                            !binding.chbDefaultReturnBack.isChecked
                    } else {
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "return",
                                    itemValueId = 0,
                                    carClassId = viewModel.selectedCarClassId
                                )
                            )
                    }
                }
            }
        }
        // Checkout default follows the same pattern, requiring a class and a non-zero checkout id.
        binding.chbDefaultCheckout.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultCheckout.isChecked = !binding.chbDefaultCheckout.isChecked
                    } else if (viewModel.selectedCheckout == 0) {
                        binding.listCheckout.callOnClick()
                        binding.textInputCheckout.error =
                            getString(R.string.plz_select_checkout)
                        binding.chbDefaultCheckout.isChecked = !binding.chbDefaultCheckout.isChecked
                    } else {
                        Log.i(TAG, "onCreateView: ${viewModel.selectedCheckout}")
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "checkout",
                                    itemValueId = viewModel.selectedCheckout,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                    }
                } else {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultCheckout.isChecked = !binding.chbDefaultCheckout.isChecked
                    } else {
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "checkout",
                                    itemValueId = 0,
                                    carClassId = viewModel.selectedCarClassId
                                )
                            )
                        binding.listCheckout.setText(checkoutAdapter.getItem(0).toString(), false)
                        // Unchecking falls back to id 1, the same id checkDefaultCheckout uses
                        // when no default is stored, since the checkout list has no unknown entry.
                        viewModel.selectedCheckout = 1
                    }
                }
            }
        }
        // One watcher instance serves all four fields and tells them apart through focusedAddress,
        // not through the edited view.
        binding.edtOriginAddress.addTextChangedListener(addressTextWatcher)
        binding.edtDestination1.addTextChangedListener(addressTextWatcher)
        binding.edtDestination2.addTextChangedListener(addressTextWatcher)
        binding.edtDestination3.addTextChangedListener(addressTextWatcher)

        /**
         * add endIconOnClickListener to OriginAddress text input layout
         * in a case that user tap endIcon this method will work.
         * show all recentOrigins, or a message when there are none
         * */
        binding.textInputOriginAddress.setEndIconOnClickListener {
            // Opens whatever adapter the field holds at the moment; the Snackbar depends on
            // viewModel.recentOrigins, not on that adapter's contents.
            binding.edtOriginAddress.showDropDown()
            if (viewModel.recentOrigins.isEmpty()) {
                Snackbar.make(
                    binding.root,
                    getString(R.string.origins_is_empty),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        }
        /**
         * add endIconOnClickListener to first destination text input layout
         * in a case that user tap endIcon this method will work.
         * show all recentDestinations, or a message when there are none
         * */
        binding.textInputDestination1.setEndIconOnClickListener {
            // Same as the origin icon, but checks recentDestinations.
            binding.edtDestination1.showDropDown()
            if (viewModel.recentDestinations.isEmpty()) {
                Snackbar.make(
                    binding.root,
                    getString(R.string.destinations_is_empty),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        }
        /**
         * add endIconOnClickListener to second destination text input layout
         * in a case that user tap endIcon this method will work.
         * show all recentDestinations, or a message when there are none
         * */
        binding.textInputDestination2.setEndIconOnClickListener {
            // Same behaviour for the second destination.
            binding.edtDestination2.showDropDown()
            if (viewModel.recentDestinations.isEmpty()) {
                Snackbar.make(
                    binding.root,
                    getString(R.string.destinations_is_empty),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        }
        /**
         * add endIconOnClickListener to third destination text input layout
         * in a case that user tap endIcon this method will work.
         * show all recentDestinations, or a message when there are none
         * */
        binding.textInputDestination3.setEndIconOnClickListener {
            // Same behaviour for the third destination.
            binding.edtDestination3.showDropDown()
            if (viewModel.recentDestinations.isEmpty()) {
                Snackbar.make(
                    binding.root,
                    getString(R.string.destinations_is_empty),
                    Snackbar.LENGTH_SHORT
                )
                    .show()
            }
        }

        // These watchers clear a field's error as soon as its text changes, including programmatic
        // changes from clearAllViews or a selection; isErrorEnabled false also removes the space
        // reserved for the error line.
        binding.edtOriginAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textInputOriginAddress.error = null
                binding.textInputOriginAddress.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.edtDestination1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textInputDestination1.error = null
                binding.textInputDestination1.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.edtDestination2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textInputDestination2.error = null
                binding.textInputDestination2.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.edtDestination3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textInputDestination3.error = null
                binding.textInputDestination3.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // Same clearing for the dropdown fields, so resetting them with setText also removes
        // errors left by the default checkboxes or by register validation.
        binding.listCarClass.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textInputCarClass.error = null
                binding.textInputCarClass.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.listCarType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textInputCarType.error = null
                binding.textInputCarType.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.listCargoType.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textInputCargoType.error = null
                binding.textInputCargoType.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.listCheckout.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textInputCheckout.error = null
                binding.textInputCheckout.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.listValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.textInputValue.error = null
                binding.textInputValue.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}

        })


        /**
         * add onClickListener to btnRegister button view,
         * in a case that user tap this button this method will work.
         * first check all mandatory views are filled after that show dialog to user that
         * asked him to continue or cancel, after user tap yes this method will
         * register the request through the view model
         */
        binding.btnRegister.setOnClickListener {
            // Rules are checked top to bottom and the first failure ends the click; the
            // confirmation dialog appears only when every rule passes.
            when {
                // Car class 0 means none is chosen; the later rules assume one is set.
                viewModel.selectedCarClassId == 0 -> {
                    binding.listCarClass.performClick()
                    binding.textInputCarClass.error =
                        getString(R.string.mandatory_field)
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                // Car type 0 is the unknown entry, so a type must be picked for every class.
                viewModel.selectedCarTypeId == 0 -> {
                    binding.listCarType.callOnClick()
                    binding.textInputCarType.error =
                        getString(R.string.mandatory_field)
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }
                // Cargo type and cargo value are not required for car class 1, whose taxi layout
                // hides those fields.
                viewModel.selectedCargo == 0 && viewModel.selectedCarClassId != 1 -> {
                    binding.listCargoType.callOnClick()
                    binding.textInputCargoType.error =
                        getString(R.string.mandatory_field)
                    return@setOnClickListener
                }

                // An origin counts as located when it has a latitude from a list choice or a
                // station code from checkArea. Example: typed text whose area check returned no
                // data leaves lat 0.0 and station 0, so it fails here.
                viewModel.originAddressLat == 0.0 && viewModel.sourceStation == 0 -> {
                    binding.edtOriginAddress.error =
                        getString(R.string.choose_address)
                    binding.edtOriginAddress.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                // Checked after the location so a located origin whose text was later erased still
                // fails.
                binding.edtOriginAddress.text.toString().isBlank() -> {
                    binding.textInputOriginAddress.error = getString(R.string.mandatory_field)
                    binding.edtOriginAddress.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                // Destinations test the longitude rather than the latitude, with the same station
                // fallback.
                viewModel.firstDestination.long == 0.0 && viewModel.firstDestination.station == 0 -> {
                    binding.edtDestination1.error =
                        getString(R.string.choose_address)
                    binding.edtDestination1.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                binding.edtDestination1.text.toString().isBlank() -> {
                    binding.textInputDestination1.error = getString(R.string.mandatory_field)
                    binding.edtDestination1.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                // Second and third destinations are validated only while their row is visible;
                // hidden rows are also left out of the sent array.
                binding.ll2ndDestination.visibility == View.VISIBLE && viewModel.secondDestination.long == 0.0 && viewModel.secondDestination.station == 0 -> {
                    binding.edtDestination2.error =
                        getString(R.string.choose_address)
                    binding.edtDestination2.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                binding.ll2ndDestination.visibility == View.VISIBLE && binding.edtDestination2.text.isNullOrEmpty() -> {
                    binding.textInputDestination2.error = getString(R.string.mandatory_field)
                    binding.edtDestination2.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                binding.ll3rdDestination.visibility == View.VISIBLE && viewModel.thirdDestination.long == 0.0 && viewModel.thirdDestination.station == 0 -> {
                    binding.edtDestination3.error =
                        getString(R.string.choose_address)
                    binding.edtDestination3.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                binding.ll3rdDestination.visibility == View.VISIBLE && binding.edtDestination3.text.isNullOrEmpty() -> {
                    binding.textInputDestination3.error = getString(R.string.mandatory_field)
                    binding.edtDestination3.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }
                // Cargo value is required for every class except 1.
                viewModel.selectedValue == 0 && viewModel.selectedCarClassId != 1 -> {
                    binding.listValue.callOnClick()
                    binding.textInputValue.error =
                        getString(R.string.mandatory_field)
                    return@setOnClickListener
                }

                else -> {
                    // View text is copied into the view model only after the user confirms; the
                    // result returns through registerService in onStart, whose observer dismisses
                    // the loader shown here.
                    GeneralDialog()
                        .setMessage(
                            getString(R.string.do_you_agrre_to_register_request)
                        )
                        .setPositiveButton(
                            getString(R.string.yes)
                        ) {
                            viewModel.apply {
                                originAddress =
                                    binding.edtOriginAddress.text.toString().trim()
                                fixedMessage =
                                    binding.edtFixedDescription.text.toString().trim()
                                normalMessage =
                                    binding.edtNormalDescription.text.toString().trim()
                                discountCode =
                                    binding.edtDiscount.text.toString().trim()
                            }
                            // Must run before register so viewModel.destinations holds the current
                            // rows and their trimmed text.
                            createDestinationArray()
                            LoaderDialog.show()
                            viewModel.register()
                        }
                        .setNegativeButton(getString(R.string.no)) { }
                        .show()
                }
            }


        }
        // Opens the profile as a dialog on the current activity's fragment manager, so
        // currentActivity must be an AppCompatActivity.
        binding.imgProfile.setOnClickListener {
            ProfileFragment().show(
                (MyApplication.currentActivity as AppCompatActivity).supportFragmentManager,
                ProfileFragment.TAG
            )
        }
        // Shows the next hidden destination row, up to the third.
        binding.btnAddDestination.setOnClickListener {
            addDestination()
        }
        // Removing the second row replaces its Address in the view model with a fresh one; the
        // field's text stays as it was.
        binding.btnRemoveDestination2.setOnClickListener {
            viewModel.secondDestination = Address()
            binding.ll2ndDestination.visibility = View.GONE
            binding.btnAddDestination.isEnabled = true
        }
        // The second row's remove button comes back once the third row is gone, so rows are always
        // removed last first.
        binding.btnRemoveDestination3.setOnClickListener {
            viewModel.thirdDestination = Address()
            binding.ll3rdDestination.visibility = View.GONE
            binding.btnRemoveDestination2.visibility = View.VISIBLE
            binding.btnAddDestination.isEnabled = true
        }
        // Adds the history screen on top of this one through FragmentHelper.
        binding.btnHistory.setOnClickListener {
            FragmentHelper.toFragment(
                activity,
                HistoryFragment()
            )
                .add()
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        binding.btnCallSupport.setOnClickListener {
            //Create the intent.
            val callIntent = Intent(Intent.ACTION_DIAL)

            //Set the data for the intent as the phone number.
            callIntent.data =
                Uri.parse(
                    "tel:${
                        MyApplication.sharedPreference.supportNumber
                    }"
                )

            // Started from the stored current activity rather than from this fragment's context.
            MyApplication.currentActivity!!.startActivity(callIntent)
        }
        binding.btnCallCompany.setOnClickListener {
            //Create the intent.
            val callIntent = Intent(Intent.ACTION_DIAL)

            //Set the data for the intent as the phone number.
            callIntent.data =
                Uri.parse(
                    "tel:${
                        MyApplication.sharedPreference.companyNumber
                    }"
                )

            MyApplication.currentActivity!!.startActivity(callIntent)

        }

        // Gaining focus records the field and slot that later results belong to; losing focus
        // changes nothing, so results keep going to the last focused address field.
        binding.edtOriginAddress.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusedAddress = binding.edtOriginAddress
                    addressType = 0
                }
            }

        binding.edtDestination1.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusedAddress = binding.edtDestination1
                    addressType = 1
                }
            }

        binding.edtDestination2.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusedAddress = binding.edtDestination2
                    addressType = 2
                }
            }

        binding.edtDestination3.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    focusedAddress = binding.edtDestination3
                    addressType = 3
                }
            }

        // Collected in lifecycleScope; each emission maps an address slot (0 origin, 1 to 3
        // destinations) to whether its lookup is loading, the same numbering as addressType.
        lifecycleScope.launch {
            viewModel.loadingStates.collect { states ->
                // show the progress of each address field while its lookup is running
                states.forEach { (type, isLoading) ->
                    val progress = when (type) {
                        0 -> binding.progressOrigin
                        1 -> binding.progressDestination1
                        2 -> binding.progressDestination2
                        3 -> binding.progressDestination3
                        else -> null
                    }
                    // Keys outside 0 to 3 are ignored.
                    if (progress != null) {
                        if (isLoading) progress.show() else progress.hideProgress()
                    }
                }
            }
        }


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Car class comes first: it sets selectedCarClassId, which the car type, value, cargo and
        // checkout defaults are all looked up by.
        setupCarClassSpinner()
        setupServiceCountSpinner()
        setupStopTimeSpinner()
        setupCargoTypeSpinner()
        setupCheckoutSpinner()
        setupPaymentSideSpinner()
        setupWeightSpinner()

        // INVISIBLE rather than GONE keeps the button's space when no number is stored.
        if (MyApplication.sharedPreference.supportNumber
                .toString().isNotEmpty()
        ) {
            binding.btnCallSupport.visibility = View.VISIBLE
        } else {
            binding.btnCallSupport.visibility = View.INVISIBLE
        }
        if (MyApplication.sharedPreference.companyNumber
                .toString().isNotEmpty()
        ) {
            binding.btnCallCompany.visibility = View.VISIBLE
        } else {
            binding.btnCallCompany.visibility = View.INVISIBLE
        }

        // Registers each stored helper path in helperDao once: null preferences are skipped, and a
        // path is inserted with the current time only when its isExist result prints as an empty
        // string.
        lifecycleScope.launch {
            val list: ArrayList<String?> = ArrayList()
            list.add(MyApplication.sharedPreference.helperPath)
            list.add(MyApplication.sharedPreference.helperPathThird)
            list.add(MyApplication.sharedPreference.helperPathFourth)
            list.add(MyApplication.sharedPreference.helperPathFifth)
            list.add(MyApplication.sharedPreference.helperPathSix)
            list.add(MyApplication.sharedPreference.helperPathSeventh)

            for (result in list) {
                result?.also {
                    if (MyApplication.roomDatabase.helperDao().isExist(it)
                            .toString().isEmpty()
                    ) {
                        MyApplication.roomDatabase.helperDao()
                            .insert(HelperTable(path = it, showTime = System.currentTimeMillis()))
                    }
                }
            }

            // The collected list is logged in debug builds only.
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "setFragments: $list")
            }
        }

        // The result arrives in getAddresses, observed in onStart, which fills suggestions and the
        // default origin.
        viewModel.getAddress()
        lifecycleScope.launch { showProfileAfterDelay() }
    }

    override fun onStart() {
        super.onStart()

        // Each address load refreshes the fixed description and reloads all four suggestion lists
        // and the default origin from the history tables.
        viewModel.getAddresses.observe(viewLifecycleOwner) {
            binding.edtFixedDescription.setText(
                MyApplication.sharedPreference.fixedMessage.toString()
            )
            fillDefaultOrigin()
        }

        // An empty response string means success: the history list is told to refresh and the form
        // is cleared. Any other string is treated as the error text and shown in a dialog.
        viewModel.registerService.observe(viewLifecycleOwner) { response ->
            LoaderDialog.dismiss()
            if (response.isEmpty()) {
                mainViewModel.refreshHistoryList.postValue(true)

                Snackbar.make(
                    binding.root,
                    getString(R.string.service_successfully_registered),
                    Snackbar.LENGTH_SHORT
                ).show()

                // Resets the view model values and the four address texts, then scrolls back to
                // the top.
                clearAllViews()
                binding.scrollView.scrollTo(0, 0)
            } else {
                mainViewModel.refreshHistoryList.postValue(false)

                GeneralDialog()
                    .setMessage(response)
                    .setPositiveButton(getString(R.string.ok)) {}
                    .show()
            }
        }

        // Suggestions go to the last focused field, or to the origin field before any field has
        // had focus.
        viewModel.neshanResponse.observe(viewLifecycleOwner) { response ->
            val addressList = response.items.map { it.toAddress() }
            setupAutocomplete(addressList, focusedAddress ?: binding.edtOriginAddress)
            focusedProgress.hideProgress()
            focusedAddress?.showDropDown()
        }

        mainViewModel.appInfoResponse.observe(viewLifecycleOwner) { response ->
            when (response) {
                is AppIntoResource.Success -> {
                }

                else -> {
                }
            }
        }

        // The station code from checkArea goes to the slot in addressType when the answer arrives,
        // and the id is set to 0 so the address counts as typed rather than stored. Missing data
        // stores station 0, which register treats as not located unless coordinates exist.
        viewModel.areaResponse.observe(viewLifecycleOwner) {
            val stationCode = it.data?.stationCode ?: 0
            when (addressType) {
                0 -> {
                    viewModel.originAddressId = 0
                    viewModel.sourceStation = stationCode
                }

                1 -> {
                    viewModel.firstDestination.id = 0
                    viewModel.firstDestination.station = stationCode
                }

                2 -> {
                    viewModel.secondDestination.id = 0
                    viewModel.secondDestination.station = stationCode
                }

                3 -> {
                    viewModel.thirdDestination.id = 0
                    viewModel.thirdDestination.station = stationCode
                }
            }
        }
    }

    /**
     * History kind 1 feeds the origin and kind 0 each destination; the destination history is
     * queried three times, once per field.
     */
    private fun fillDefaultOrigin() {
        // Fill origin address suggestions
        val originAddressList = MyApplication.roomDatabase.historyAddressDao()
            .getAddresses(1).map { it.toAddress() }
        val originAddressTextView = binding.edtOriginAddress
        setupAutocomplete(originAddressList, originAddressTextView)

        // Fill destination 1 address suggestions
        val destination1List = MyApplication.roomDatabase.historyAddressDao()
            .getAddresses(0).map { it.toAddress() }
        val dest1TextView = binding.edtDestination1
        setupAutocomplete(destination1List, dest1TextView)

        // Fill destination 2 address suggestions
        val destination2List = MyApplication.roomDatabase.historyAddressDao()
            .getAddresses(0).map { it.toAddress() }
        val dest2TextView = binding.edtDestination2
        setupAutocomplete(destination2List, dest2TextView)

        // Fill destination 3 address suggestions
        val destination3List = MyApplication.roomDatabase.historyAddressDao()
            .getAddresses(0).map { it.toAddress() }
        val dest3TextView = binding.edtDestination3
        setupAutocomplete(destination3List, dest3TextView)

        // When any origin is stored, the top one fills the field and every origin value the
        // register call sends.
        if (MyApplication.roomDatabase.historyAddressDao()
                .isOriginAddressExist() > 0
        ) {
            // A stored origin counts as a selection, so filling it in starts no area check.
            isAddressSelectedFromDialog = true
            binding.edtOriginAddress.setText(
                MyApplication.roomDatabase.historyAddressDao()
                    .getTopOriginAddress().address
            )
            // Each getTopOriginAddress call queries the table again; all five read the same top
            // row.
            viewModel.sourceStation = MyApplication.roomDatabase.historyAddressDao()
                .getTopOriginAddress().stationCode
            viewModel.originAddress = MyApplication.roomDatabase.historyAddressDao()
                .getTopOriginAddress().address
            viewModel.originAddressId = MyApplication.roomDatabase.historyAddressDao()
                .getTopOriginAddress().id
            viewModel.originAddressLat = MyApplication.roomDatabase.historyAddressDao()
                .getTopOriginAddress().lat
            viewModel.originAddressLng = MyApplication.roomDatabase.historyAddressDao()
                .getTopOriginAddress().lng
        }
    }

    /**
     * Builds a fresh adapter for one field and sets its item click. Entries with the same address
     * and area keep only the first, so two rows of ("A", "north") become one while ("A", "south")
     * stays separate.
     */
    private fun setupAutocomplete(list: List<Address>, edt: AutoCompleteTextView) {
        val ctx = MyApplication.context
        val distinctList = list.distinctBy { it.address to it.area }
        neshanAdapter = CustomerArrayAdapterAddressSelection(ctx, distinctList)
        edt.setAdapter(neshanAdapter)

        // The listener writes into the slot named by addressType, not by edt, and sets text on
        // focusedAddress; both come from the last focus change.
        edt.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedAddress = parent.getItemAtPosition(position) as Address
                when (addressType) {
                    0 -> {
                        viewModel.sourceStation = selectedAddress.station
                        viewModel.originAddress = selectedAddress.address
                        viewModel.originAddressId = selectedAddress.id
                        viewModel.originAddressLat = selectedAddress.lat
                        viewModel.originAddressLng = selectedAddress.long
                        // Clears the view model's origin edit flag, as updateDestination does for
                        // destinations through edit = false.
                        viewModel.editOriginFlag(false)
                    }

                    1 -> updateDestination(viewModel.firstDestination, selectedAddress)
                    2 -> updateDestination(viewModel.secondDestination, selectedAddress)
                    3 -> updateDestination(viewModel.thirdDestination, selectedAddress)
                }

                // Set before setText so addressTextWatcher skips the area check for this text; the
                // setText also fires onTextChanged, which cancels any pending job.
                isAddressSelectedFromDialog = true
                // The field shows area and address joined by a space, passed through
                // StringHelper.convertToPersianDigits.
                focusedAddress?.setText(
                    StringHelper.convertToPersianDigits(
                        "${selectedAddress.area} ${selectedAddress.address}"
                    )
                )

            }
    }

    /**
     * Copies a list choice into the view model's own Address object in place, so a list already
     * holding that object sees the change; area is blanked and edit cleared.
     */
    private fun updateDestination(destination: Address, selectedAddress: Address) {
        destination.apply {
            station = selectedAddress.station
            address = selectedAddress.address
            area = ""
            id = selectedAddress.id
            lat = selectedAddress.lat
            long = selectedAddress.long
            edit = false
        }
    }

    /**
     * Walks the view tree recursively; each EditText found gets a focus listener that moves the
     * cursor to the end 200 ms after it gains focus.
     */
    private fun setCursorEnd(view: View) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setCursorEnd(view.getChildAt(i))
            }
        } else if (view is EditText) {
            view.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    view.postDelayed({ view.setSelection(view.text.length) }, 200)
                }
            }
        }
    }

    /**
     * Null-safe so it accepts focusedProgress; setVisibilityAfterHide(INVISIBLE) keeps the bar's
     * space once hidden, and any exception is only printed.
     */
    private fun LinearProgressIndicator?.hideProgress() {
        this?.let {
            try {
                it.hide()
                it.setVisibilityAfterHide(View.INVISIBLE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the stored car type default for the selected class: a non-zero id checks the box and
     * fills the field, and 0 (none stored, or cleared) unchecks it and clears the id. These
     * isChecked changes do not write back, because the checkbox handler needs isPressed.
     */
    private fun checkDefaultCarType() {
        if (MyApplication.roomDatabase.fixedFieldDao()
                .getDefaultCarType(viewModel.selectedCarClassId) != 0
        ) {
            binding.chbDefaultCarType.isChecked = true
            viewModel.selectedCarTypeId =
                MyApplication.roomDatabase.fixedFieldDao()
                    .getDefaultCarType(viewModel.selectedCarClassId)
            binding.listCarType.setText(
                MyApplication.roomDatabase.fixedFieldDao()
                    .getCarTypeName(viewModel.selectedCarClassId).name, false
            )
        } else {
            binding.chbDefaultCarType.isChecked = false
            viewModel.selectedCarTypeId = 0
        }
    }

    /**
     * Same lookup for cargo type, with 0 meaning no cargo selected.
     */
    private fun checkDefaultCargoType(){
        if (MyApplication.roomDatabase.fixedFieldDao()
                .getDefaultCargoType(viewModel.selectedCarClassId) != 0){
            binding.chbDefaultCargo.isChecked = true
            viewModel.selectedCargo = MyApplication.roomDatabase.fixedFieldDao()
                .getDefaultCargoType(viewModel.selectedCarClassId)

            binding.listCargoType.setText(MyApplication.roomDatabase.fixedFieldDao()
                .getCargoTypeName(viewModel.selectedCarClassId).name,false)
        }else{
            binding.chbDefaultCargo.isChecked = false
            viewModel.selectedCargo = 0
        }
    }

    /**
     * Checkout falls back to id 1 rather than 0 when no default is stored.
     */
    private fun checkDefaultCheckout(){
        if (MyApplication.roomDatabase.fixedFieldDao()
                .getDefaultCheckout(viewModel.selectedCarClassId) != 0){
            binding.chbDefaultCheckout.isChecked = true
           viewModel.selectedCheckout = MyApplication.roomDatabase.fixedFieldDao()
                .getDefaultCheckout(viewModel.selectedCarClassId)

            binding.listCheckout.setText(MyApplication.roomDatabase.fixedFieldDao()
                .getCheckoutName(viewModel.selectedCarClassId).name,false)
        }else{
            binding.chbDefaultCheckout.isChecked = false
            viewModel.selectedCheckout = 1
        }
    }

    /**
     * The value default's label comes from the cost field of getCargoCostName.
     */
    private fun checkDefaultCargoValue(){
        if (MyApplication.roomDatabase.fixedFieldDao()
                .getDefaultValue(viewModel.selectedCarClassId) != 0){
            binding.chbDefaultValue.isChecked = true
         viewModel.selectedValue = MyApplication.roomDatabase.fixedFieldDao()
                .getDefaultValue(viewModel.selectedCarClassId)

            binding.listValue.setText(MyApplication.roomDatabase.fixedFieldDao()
                .getCargoCostName(viewModel.selectedCarClassId).cost,false)
        }else{
            binding.chbDefaultValue.isChecked = false
            viewModel.selectedValue = 0
        }
    }

    /**
     * A stored return default also checks chbReturnOrigin, whose listener sets returnBack to 1 as
     * well.
     */
    private fun checkDefaultReturnBack(){
        if (MyApplication.roomDatabase.fixedFieldDao()
                .getReturnBack(viewModel.selectedCarClassId) != 0){
            viewModel.returnBack = MyApplication.roomDatabase.fixedFieldDao()
                .getReturnBack(viewModel.selectedCarClassId)
            binding.chbDefaultReturnBack.isChecked = true
            binding.chbReturnOrigin.isChecked = true
        }else{
            binding.chbDefaultReturnBack.isChecked = false
            binding.chbReturnOrigin.isChecked = false
            viewModel.returnBack = 0
        }
    }

    /**
     * Car class 1 layout: hides the cargo, value, checkout, weight and return fields and the
     * add-destination button; driver help becomes INVISIBLE so its space stays.
     */
    private fun layoutViewsForTaxi(){
        binding.llValue.visibility = View.GONE
        binding.llDefaultCargo.visibility = View.GONE
        binding.llCargoType.visibility = View.GONE
        binding.llCheckout.visibility = View.GONE
        binding.llCheckoutSide.visibility = View.GONE
        binding.chbReturnOrigin.visibility = View.GONE
        binding.llDefaultReturnBack.visibility = View.GONE
        binding.chbDriverHelp.visibility = View.INVISIBLE
        binding.llWeight.visibility = View.GONE
        binding.btnAddDestination.visibility = View.GONE
        binding.llDefaultCheckout.visibility = View.GONE
        binding.llDefaultValue.visibility = View.GONE
    }

    /**
     * Car class 2 layout: the cargo layout except that driver help stays INVISIBLE.
     */
    private fun layoutViewsForDelivery(){
        binding.llValue.visibility = View.VISIBLE
        binding.llDefaultCargo.visibility = View.VISIBLE
        binding.llCargoType.visibility = View.VISIBLE
        binding.llCheckout.visibility = View.VISIBLE
        binding.llCheckoutSide.visibility = View.VISIBLE
        binding.llWeight.visibility = View.VISIBLE
        binding.chbReturnOrigin.visibility = View.VISIBLE
        binding.llDefaultReturnBack.visibility = View.VISIBLE
        binding.chbDriverHelp.visibility = View.INVISIBLE
        binding.btnAddDestination.visibility = View.VISIBLE
        binding.llDefaultCheckout.visibility = View.VISIBLE
        binding.llDefaultValue.visibility = View.VISIBLE
    }

    /**
     * Layout for every other car class: all optional fields and driver help are visible.
     */
    private fun layoutViewsForCargo(){
        binding.llValue.visibility = View.VISIBLE
        binding.llDefaultCargo.visibility = View.VISIBLE
        binding.llCargoType.visibility = View.VISIBLE
        binding.llCheckout.visibility = View.VISIBLE
        binding.llCheckoutSide.visibility = View.VISIBLE
        binding.chbReturnOrigin.visibility = View.VISIBLE
        binding.llDefaultReturnBack.visibility = View.VISIBLE
        binding.chbDriverHelp.visibility = View.VISIBLE
        binding.llWeight.visibility = View.VISIBLE
        binding.btnAddDestination.visibility = View.VISIBLE
        binding.llDefaultCheckout.visibility = View.VISIBLE
        binding.llDefaultValue.visibility = View.VISIBLE
    }

    /**
     * Shows the next hidden destination row. When the third appears the add button is disabled and
     * the second row's remove button hidden, so at most three destinations exist and only the last
     * can be removed; with both rows visible nothing happens.
     */
    private fun addDestination(){
        when{
           binding.ll2ndDestination.isGone -> {
                binding.ll2ndDestination.visibility = View.VISIBLE
               binding.btnRemoveDestination2.visibility = View.VISIBLE
            }
            binding.ll3rdDestination.isGone -> {
                binding.ll3rdDestination.visibility = View.VISIBLE
                binding.btnRemoveDestination2.visibility = View.GONE
                binding.btnAddDestination.isEnabled = false
            }
        }
    }


    /**
     * Collects the visible destinations in order, copying each field's trimmed text into its
     * Address first, and stores them as a Gson JsonArray. Example: with only the first row visible
     * the array has one element; the third row can only be visible together with the second.
     */
    private fun createDestinationArray(){
        destinations.clear()
        // Tests the field itself rather than a row, unlike the two checks below.
        if (binding.edtDestination1.isVisible){
            viewModel.firstDestination.address = binding.edtDestination1.text?.trim().toString()
            destinations.add(viewModel.firstDestination)
        }
        if (binding.ll2ndDestination.isVisible){
            viewModel.secondDestination.address = binding.edtDestination2.text?.trim().toString()
            destinations.add(viewModel.secondDestination)
        }
        if (binding.ll3rdDestination.isVisible){
            viewModel.thirdDestination.address = binding.edtDestination3.text?.trim().toString()
            destinations.add(viewModel.thirdDestination)
        }

        // Gson serialises the view model's Address objects as they are at this moment.
        val myJsonArray :JsonArray = Gson().toJsonTree(destinations).asJsonArray

        Log.i("TAG", "createDestinationArray: $myJsonArray")
        viewModel.destinations = myJsonArray
    }

    /**
     * Sets the flag to false before writing the stored address into the view.
     */
    private fun setSelectedAddressText(textView: TextView, addressEntity: HistoryAddressTable) {
        doSearchAddressInNeshan = false
        textView.text = addressEntity.address
    }

    /**
     * Counts position-by-position mismatches plus the length difference. Example: "abcd" and
     * "abxde" differ at index 2 and by one in length, giving 2.
     */
    private fun calculateChangesCount(string1: String, string2: String): Int {
        val minLength = minOf(string1.length, string2.length)
        var changesCount = 0

        for (i in 0 until minLength) {
            if (string1[i] != string2[i]) {
                changesCount++
            }
        }

        // Add the difference in length between the two strings
        changesCount += abs(string1.length - string2.length)

        return changesCount
    }

    /**
     * Edit distance as a truncated percentage of the longer string. Example: "kitten" and
     * "sitting" have distance 3 and longer length 7, giving 42. Two empty strings give 0.0/0.0,
     * NaN, which toInt turns into 0.
     */
    private fun calculatePercentageChanged(original: String, changed: String): Int {
        val levenshteinDistance = calculateLevenshteinDistance(original, changed)

        val maxLength = maxOf(original.length, changed.length)

        return ((levenshteinDistance.toDouble() / maxLength.toDouble()) * 100).toInt()
    }

    /**
     * Dynamic programming edit distance: dp[i][j] is the fewest single-character inserts, deletes
     * or substitutions turning the first i characters of s1 into the first j of s2. It uses (m+1)
     * by (n+1) ints.
     */
    private fun calculateLevenshteinDistance(s1: String, s2: String): Int {
        val m = s1.length
        val n = s2.length

        // Create a 2D array to store the distances
        val dp = Array(m + 1) { IntArray(n + 1) }

        // Fill the table; the first row and column are the base cases
        for (i in 0..m) {
            for (j in 0..n) {
                // Turning an empty prefix into j characters takes j inserts; the next branch is
                // the matching delete case.
                if (i == 0) {
                    dp[i][j] = j
                } else if (j == 0) {
                    dp[i][j] = i
                } else {
                    // Check if the characters match and calculate the distance
                    if (s1[i - 1] == s2[j - 1]) {
                        // Equal characters cost nothing, so the diagonal value carries over.
                        dp[i][j] = dp[i - 1][j - 1]
                    } else {
                        // Deletion, insertion or substitution, whichever is cheapest, plus one.
                        dp[i][j] = 1 + minOf(dp[i - 1][j], dp[i][j - 1], dp[i - 1][j - 1])
                    }
                }
            }
        }

        // The bottom-right cell covers both whole strings.
        return dp[m][n]
    }


    /**
     * Builds an adapter straight from a NeshanResponse for the focused field; its item click reads
     * response.items at the clicked position, so positions must follow the adapter's order.
     */
    private fun parseDataAndShowAddressList(response: NeshanResponse) {
        val localResponse = ArrayList<Address>()
        response.items.forEach {
            localResponse.add(it.toAddress())
        }
        neshanAdapter = CustomerArrayAdapterAddressSelection(MyApplication.context, localResponse)
        focusedAddress?.setAdapter(neshanAdapter)

        focusedAddress?.setOnItemClickListener { _, _, i, _ ->
            doSearchAddressInNeshan = false
            val items = response.items[i]
            when (addressType) {
                0 -> {
                    // Id 0 marks a coordinate-based address rather than a stored one.
                    viewModel.originAddressId = 0
                    // location.x is stored as longitude and location.y as latitude.
                    viewModel.originAddressLng = items.location.x
                    viewModel.originAddressLat = items.location.y
                }

                1 -> {
                    viewModel.firstDestination.id = 0
                    viewModel.firstDestination.area = items.neighbourhood ?: ""
                    viewModel.firstDestination.lat = items.location.y
                    viewModel.firstDestination.long = items.location.x
                }

                2 -> {
                    viewModel.secondDestination.id = 0
                    viewModel.secondDestination.area = items.neighbourhood ?: ""
                    viewModel.secondDestination.lat = items.location.y
                    viewModel.secondDestination.long = items.location.x
                }

                3 -> {
                    viewModel.thirdDestination.id = 0
                    viewModel.thirdDestination.area = items.neighbourhood ?: ""
                    viewModel.thirdDestination.lat = items.location.y
                    viewModel.thirdDestination.long = items.location.x
                }

            }
            focusedAddress?.setText(items.neighbourhood + " " + items.address)
        }

        // Performs a click on the field once its new adapter is set.
        focusedAddress?.performClick()
    }


    /**
     * Resets the view model, the destination buffer and the four address texts; other inputs keep
     * their text. Emptying the address fields also runs addressTextWatcher and the error-clearing
     * watchers.
     */
    private fun clearAllViews() {
        viewModel.resetVariables()
        destinations.clear()

        val textInputViewsId = setOf<View>(
            binding.edtOriginAddress,
            binding.edtDestination1,
            binding.edtDestination2,
            binding.edtDestination3
        )

        // allViews covers the whole tree; the set limits clearing to the four address fields.
        binding.root.allViews.forEach {
            if (it is TextView && it in textInputViewsId) {
                it.text = ""
            }
        }
    }

    /**
     * Enables every view in the tree except the discount field and its layout, which keep their
     * current state.
     */
    private fun enableAllViews() {
        val textInputViewsId = setOf<View>(
            binding.edtDiscount,
            binding.textInputDiscount
        )

        binding.root.allViews.forEach {
            if (it !in textInputViewsId) {
                it.isEnabled = true
            }
        }
    }


    /**
     * Lays out the form for the first car class, selects it, builds the dependent dropdowns and
     * loads its defaults; picking another class repeats the layout, rebuild and default load for
     * that class.
     */
    private fun setupCarClassSpinner() {
        val firstCarClass = MyApplication.roomDatabase.carClassDao().getFirstCarClassId()
        // Class id 1 uses the taxi layout, 2 delivery and anything else cargo; the same mapping
        // runs again on selection below.
        when (firstCarClass) {
            1 -> layoutViewsForTaxi()
            2 -> layoutViewsForDelivery()
            else -> layoutViewsForCargo()
        }

        viewModel.selectedCarClassId = MyApplication.roomDatabase.carClassDao().getFirstCarClassId()

        setupCarTypeSpinner(
            MyApplication.roomDatabase.carClassDao().getFirstCarClassId()
        )
        setupCargoValueSpinner(
            MyApplication.roomDatabase.carClassDao().getFirstCarClassId()
        )

        val carClassesArray = MyApplication.roomDatabase.carClassDao().getCars()
        val carClassesStringArray = carClassesArray.map { it.name }.toMutableList()
        // An empty car class table makes index 0 throw.
        binding.listCarClass.setText(carClassesStringArray[0], false)
        carClassAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item, carClassesStringArray
        )

        binding.listCarClass.setAdapter(carClassAdapter)

        // Defaults load after selectedCarClassId is set, since every lookup is keyed by it.
        checkDefaultReturnBack()
        checkDefaultCarType()
        checkDefaultCargoType()
        checkDefaultCargoValue()
        checkDefaultCheckout()


        // The click position indexes carClassesArray directly because this list has no unknown
        // entry.
        binding.listCarClass.setOnItemClickListener { adapterView, view, i, l ->
            Log.i("TAG", "setupCarClassSpinner: ${carClassesArray[i].id}")

            when (carClassesArray[i].id) {
                1 -> layoutViewsForTaxi()
                2 -> layoutViewsForDelivery()
                else -> layoutViewsForCargo()
            }
            viewModel.selectedCarClassId = carClassesArray[i].id
            setupCarTypeSpinner(carClassesArray[i].id)
            setupCargoValueSpinner(carClassesArray[i].id)
            // Cargo type and checkout are rebuilt too, which reloads their defaults for the new
            // class; checkDefaultCheckout runs inside setupCheckoutSpinner.
            setupCargoTypeSpinner()

            setupCheckoutSpinner()
            checkDefaultReturnBack()
            checkDefaultCarType()
            checkDefaultCargoType()
            checkDefaultCargoValue()
        }
    }


    /**
     * The weight list gets an unknown entry at position 0, so position i maps to weightsArray[i -
     * 1]; e.g. position 2 selects the second weight's id and position 0 stores 0.
     */
    private fun setupWeightSpinner() {
        val weightsArray = MyApplication.roomDatabase.cargoWeightDao().getCargoWeights()
        val weightsStringArray = mutableListOf<String>()

        weightsStringArray.add(0, getString(R.string.unknown))
        weightsStringArray.addAll(1, weightsArray.map { it.weight })

        binding.listWeight.setText(weightsStringArray[0])
        weightAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item, weightsStringArray
        )
        weightAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.listWeight.setAdapter(weightAdapter)

        binding.listWeight.setOnItemClickListener { _, _, i, _ ->
            if (i == 0) {
                viewModel.selectedWeight = 0
                return@setOnItemClickListener
            }
            viewModel.selectedWeight = weightsArray[i - 1].id
            Log.i("TAG", "setupWeightSpinner: ${viewModel.selectedWeight}")
        }

    }


    /**
     * Rebuilds the car type list for a class with an unknown entry first; setupCarClassSpinner
     * calls checkDefaultCarType again after this, putting a stored default's name back over the
     * unknown text set here.
     */
    private fun setupCarTypeSpinner(carClassId: Int) {
        checkDefaultCarType()
        val carTypesArray = MyApplication.roomDatabase.carTypeDao().getCarTypes(carClassId)
        val carTypesStringArray = mutableListOf<String>()

        carTypesStringArray.add(0, getString(R.string.unknown))
        carTypesStringArray.addAll(1, carTypesArray.map { it.name })

        binding.listCarType.setText(carTypesStringArray[0])
        carTypeAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item, carTypesStringArray
        )
        carTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.listCarType.setAdapter(carTypeAdapter)

        binding.listCarType.setOnItemClickListener { _, _, i, _ ->
            if (i == 0) {
                viewModel.selectedCarTypeId = 0
                binding.chbDefaultCarType.isChecked = false
                return@setOnItemClickListener
            }
            // Position i maps to carTypesArray[i - 1] because of the unknown entry.
            viewModel.selectedCarTypeId = carTypesArray[i - 1].id
            // Checks the default box when this type is already the stored default for the class.
            binding.chbDefaultCarType.isChecked =
                MyApplication.roomDatabase.fixedFieldDao().isCarTypeExist(
                    viewModel.selectedCarTypeId,
                    viewModel.selectedCarClassId
                )

            Log.i("TAG", "setupCarTypeSpinner: ${viewModel.selectedCarTypeId}")
        }

    }

    /**
     * Offers counts 1 to 6; position 0 is count 1.
     */
    private fun setupServiceCountSpinner() {
        binding.listCount.setText("1")
        val serviceCounts = (1..6).toList().map { it.toString() }
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, serviceCounts)
        binding.listCount.setAdapter(adapter)

        binding.listCount.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectedServiceCount = serviceCounts[position].toInt()
            Log.i("TAG", "setupServiceCount: ${viewModel.selectedServiceCount}")
        }
    }

    /**
     * The labels are shown as listed; the position decides the minutes stored, e.g. position 8
     * stores 90 and position 11 stores 180, and positions outside 0 to 11 store 0.
     */
    private fun setupStopTimeSpinner() {
        val stopTimes = listOf(
            "بدون توقف",
            "۵ دقیقه",
            "۱۰ دقیقه",
            "۲۰ دقیقه",
            "۳۰ دقیقه",
            "۴۰ دقیقه",
            "۵۰ دقیقه",
            "۱ ساعت",
            "۱.۵ ساعت",
            "۲ ساعت",
            "۲.۵ ساعت",
            "۳ ساعت",
        )
        binding.listStopTime.setText(stopTimes[0])
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, stopTimes)
        binding.listStopTime.setAdapter(adapter)

        binding.listStopTime.setOnItemClickListener { _, _, position, _ ->
            val selectedValue = when (position) {
                0 -> 0 // بدون توقف
                1 -> 5 // 5 دقیقه
                2 -> 10
                3 -> 20
                4 -> 30
                5 -> 40
                6 -> 50
                7 -> 60
                8 -> 90
                9 -> 120
                10 -> 150
                11 -> 180
                else -> 0
            }
            viewModel.selectedStopTime = selectedValue
            Log.i("TAG", "setupStopTimeSpinner: ${viewModel.selectedStopTime}")
        }
    }

    /**
     * Position 0 stores 0 and position 1 stores 1; the first entry is shown initially.
     */
    private fun setupPaymentSideSpinner() {
        val paymentSide = listOf("مقصد", "مبدا")
        binding.listCheckoutSide.setText(paymentSide[0])
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, paymentSide)
        binding.listCheckoutSide.setAdapter(adapter)

        binding.listCheckoutSide.setOnItemClickListener { _, _, position, _ ->
            val selectedValue = when (position) {
                0 -> 0 // مقصد
                1 -> 1 // مبدا
                else -> 0
            }
            viewModel.selectedPaymentSide = selectedValue
            Log.i("TAG", "setupPaymentSideSpinner: ${viewModel.selectedPaymentSide}")
        }
    }

    /**
     * The cargo type list does not depend on the car class; only the default loaded by
     * checkDefaultCargoType does.
     */
    private fun setupCargoTypeSpinner() {
        val list = MyApplication.roomDatabase.cargoTypeDao().getCargoTypes()
        val listName = ArrayList<String>()
        listName.add(0, getString(R.string.unknown))
        listName.addAll(1, list.map { it.name })

        binding.listCargoType.setText(listName[0])
        cargoTypeAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, listName)
        cargoTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.listCargoType.setAdapter(cargoTypeAdapter)
        checkDefaultCargoType()
        binding.listCargoType.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                viewModel.selectedCargo = 0
                binding.chbDefaultCargo.isChecked = false
                return@setOnItemClickListener
            }
            // Position p maps to list[p - 1] because of the unknown entry.
            viewModel.selectedCargo = list[position - 1].id
            binding.chbDefaultCargo.isChecked = MyApplication.roomDatabase.fixedFieldDao().isCargoTypeExist(viewModel.selectedCargo, viewModel.selectedCarClassId)
            Log.i("TAG", "setupCargoTypeSpinner: ${viewModel.selectedCargo}")
        }
    }

    /**
     * Cargo values are listed per car class, with an unknown entry first.
     */
    private fun setupCargoValueSpinner(carClassId: Int) {
        val list = MyApplication.roomDatabase.cargoCostDao().getCargoCosts(carClassId)
        val listText = ArrayList<String>()
        listText.add(0, getString(R.string.unknown))
        listText.addAll(1, list.map { it.cost })

        val defaultText = if (listText.isEmpty()) "مشخص نشده" else listText[0]
        binding.listValue.setText(defaultText)
        cargoValueAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, listText)
        cargoValueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.listValue.setAdapter(cargoValueAdapter)
        checkDefaultCargoValue()

        binding.listValue.setOnItemClickListener { _, _, position, _ ->
            if (position == 0) {
                viewModel.selectedValue = 0
                binding.chbDefaultValue.isChecked = false
                return@setOnItemClickListener
            }
            viewModel.selectedValue = list[position - 1].id
            binding.chbDefaultValue.isChecked = MyApplication.roomDatabase.fixedFieldDao().isValueExist(viewModel.selectedValue, viewModel.selectedCarClassId)
            Log.i("TAG", "setupCargoValueSpinner: ${viewModel.selectedValue}")
        }
    }

    /**
     * Selects the first checkout id up front, then lets a stored default override it; an empty
     * checkout table makes list[0] throw.
     */
    private fun setupCheckoutSpinner() {
        val list = MyApplication.roomDatabase.checkOutCargoCustomerDao().getCheckouts()
        viewModel.selectedCheckout = list[0].id
        val listName = ArrayList<String>()
        listName.addAll(list.map { it.name })
        binding.listCheckout.setText(listName[0])
        checkoutAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, listName)
        checkoutAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.listCheckout.setAdapter(checkoutAdapter)
        checkDefaultCheckout()
        binding.listCheckout.setOnItemClickListener { _, _, position, _ ->
            viewModel.selectedCheckout = list[position].id
            binding.chbDefaultCheckout.isChecked = MyApplication.roomDatabase.fixedFieldDao().isCheckoutExist(viewModel.selectedCheckout, viewModel.selectedCarClassId)
            Log.i("TAG", "setupCheckoutSpinner: ${viewModel.selectedCheckout}")
        }
    }

    /**
     * Truncated percentage; e.g. 3 of 12 gives 25. A total of 0 gives NaN for 0/0, turned into 0,
     * or Infinity for a positive count, turned into Int.MAX_VALUE.
     */
    private fun calculatePercentage(changesCount: Int, total: Int): Int = ((changesCount.toFloat() / total) * 100).toInt()
}
