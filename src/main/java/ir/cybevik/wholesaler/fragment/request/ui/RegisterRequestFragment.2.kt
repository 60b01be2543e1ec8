package ir.cybevik.wholesaler.fragment.request.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference
import ir.cybevik.wholesaler.dataBase.FixedFieldTable
import ir.cybevik.wholesaler.databinding.FragmentRegisterRequestBinding
import ir.cybevik.wholesaler.dialog.GeneralDialog
import ir.cybevik.wholesaler.dialog.LoaderDialog
import ir.cybevik.wholesaler.fragment.history.view.HistoryFragment
import ir.cybevik.wholesaler.fragment.profile.ProfileFragment
import ir.cybevik.wholesaler.fragment.request.viewModel.RequestViewModel
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.model.Address
import kotlinx.coroutines.launch

/**
 * Fragment that registers a transport request.
 */
class RegisterRequestFragment: Fragment() {
    /**
     * Set in onCreateView; every other member reads it, so touching it before the view is created
     * throws.
     */
    lateinit var binding: FragmentRegisterRequestBinding
    /**
     * Not assigned here. It must be set before the first listener below runs, because they all
     * read it.
     */
    lateinit var viewModel: RequestViewModel
    /**
     * Which address field last gained focus: 0 origin, 1 to 3 the destinations. These are the same
     * keys that loadingStates uses to pick a progress view.
     */
    private var addressType: Int = 0
    private lateinit var carClassAdapter: ArrayAdapter<String>
    private lateinit var carTypeAdapter: ArrayAdapter<String>
    private lateinit var cargoTypeAdapter: ArrayAdapter<String>
    private lateinit var checkoutAdapter: ArrayAdapter<String>
    private lateinit var cargoValueAdapter: ArrayAdapter<String>
    /**
     * The address field that last gained focus. It stays pointing at that field after focus moves
     * to a non-address view.
     */
    private var focusedAddress: AutoCompleteTextView? = null

    companion object {
        val TAG: String = RegisterRequestFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterRequestBinding.inflate(layoutInflater)
        setCursorEnd(binding.root)
        binding.txtCustomerName.text =
            SharedPreference.getCustomerName(MyApplication.sharedPreference)
        /**
         * hide all address progress on create
         * */
        hideProgress(binding.progressOrigin)
        hideProgress(binding.progressDestination1)
        hideProgress(binding.progressDestination2)
        hideProgress(binding.progressDestination3)
        /**
         * clear all inputted data
         * */
        clearAllViews()
        /**
         * set fixed description
         * */
        binding.edtFixedDescription.setText(SharedPreference.getFixedMessage(MyApplication.sharedPreference).toString())

        binding.chbDriverHelp.setOnCheckedChangeListener { _, isChecked ->
            viewModel.driverHelp = if (isChecked) 1 else 0


        }
        binding.chbReturnOrigin.setOnCheckedChangeListener { _, isChecked ->
            viewModel.returnBack = if (isChecked) 1 else 0
        }
        // The isPressed check means only taps on the box are acted on. Checked state set from code
        // does not write a default or reset a field.
        binding.chbDefaultCarType.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // A default is stored per car class, so a class must be chosen first. The car type
                // itself must also be chosen before it can be saved.
                if (isChecked) {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        // Undo the tick so the box stays checked only when a default was actually
                        // stored.
                        binding.chbDefaultCarType.isChecked = !binding.chbDefaultCarType.isChecked
                    } else if (viewModel.selectedCarTypeId == 0) {
                        binding.listCarType.callOnClick()
                        binding.textInputCarType.error = getString(R.string.plz_select_car_type)
                        binding.chbDefaultCarType.isChecked = !binding.chbDefaultCarType.isChecked
                    } else {
                        Log.i(TAG, "onCreateView: ${viewModel.selectedCarTypeId}")
                        // Stores the car type as the default for this car class under the key
                        // "carType".
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "carType",
                                    itemValueId = viewModel.selectedCarTypeId,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                    }
                } else {
                    // Clearing writes itemValueId 0 for the class, so clearing also needs a class.
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultCarType.isChecked = !binding.chbDefaultCarType.isChecked
                    } else {
                        // Writing itemValueId 0 replaces the stored default rather than deleting
                        // the row.
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "carType",
                                    itemValueId = 0,
                                    carClassId = viewModel.selectedCarClassId
                                )
                            )
                        // Put the list back on its first entry and id 0, the "nothing chosen"
                        // state that btnRegister rejects.
                        binding.listCarType.setText(carTypeAdapter.getItem(0).toString(), false)
                        viewModel.selectedCarTypeId = 0
                    }
                }
            }
        }
        binding.chbDefaultCargo.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    // Same rules as the car type box: a car class first, then a cargo type,
                    // otherwise the tick is undone.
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
                                    itemKey = "cargoType",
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
                                    itemKey = "cargoType",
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
        // The car class is both the key and the value of this default.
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
                                    itemKey = "carClass",
                                    itemValueId = viewModel.selectedCarClassId,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                    }
                } else {
                    // Unchecking needs no class check. The upsert uses the current class id before
                    // it is zeroed below, so the row for that class is cleared.
                    MyApplication.roomDatabase.fixedFieldDao()
                        .upsertItem(
                            FixedFieldTable(
                                itemKey = "carClass",
                                itemValueId = 0,
                                carClassId = viewModel.selectedCarClassId
                            )
                        )
                    // After this the car class id is 0, and btnRegister will refuse to submit
                    // until a class is picked again.
                    binding.listCarClass.setText(carClassAdapter.getItem(0).toString(), false)
                    viewModel.selectedCarClassId = 0
                }
            }
        }
        // Same pattern for the cargo value default, keyed "cargoValue".
        binding.chbDefaultValue.setOnCheckedChangeListener { buttonView, isChecked ->

            if (buttonView.isPressed) {
                if (isChecked) {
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
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "cargoValue",
                                    itemValueId = viewModel.selectedValue,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                    }
                } else {
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultValue.isChecked = !binding.chbDefaultValue.isChecked
                    } else {
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "cargoValue",
                                    itemValueId = 0,
                                    carClassId = viewModel.selectedCarClassId
                                )
                            )
                        binding.listValue.setText(cargoValueAdapter.getItem(0).toString(), false)
                        viewModel.selectedValue = 0
                    }
                }
            }
        }
        // The return-back default can only be saved as 1. The box stays unchecked unless
        // chbReturnOrigin is ticked.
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
                                    itemKey = "returnBack",
                                    itemValueId = viewModel.returnBack,
                                    carClassId = viewModel.selectedCarClassId
                                )

                            )
                    }
                } else {
                    // Clearing leaves chbReturnOrigin as it is. Only the stored default goes back
                    // to 0.
                    if (viewModel.selectedCarClassId == 0) {
                        binding.listCarClass.callOnClick()
                        binding.textInputCarClass.error = getString(R.string.plz_select_car_class)
                        binding.chbDefaultReturnBack.isChecked =
                            !binding.chbDefaultReturnBack.isChecked
                    } else {
                        MyApplication.roomDatabase.fixedFieldDao()
                            .upsertItem(
                                FixedFieldTable(
                                    itemKey = "returnBack",
                                    itemValueId = 0,
                                    carClassId = viewModel.selectedCarClassId
                                )
                            )
                    }
                }
            }
        }
        // Same pattern for the checkout default, keyed "checkout".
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
                        // Checkout resets to the first list entry with id 1, not 0 as the other
                        // lists use.
                        binding.listCheckout.setText(checkoutAdapter.getItem(0).toString(), false)
                        viewModel.selectedCheckout = 1
                    }
                }
            }
        }
        // Each address field has two watchers: this shared one, and a per-field one added further
        // down that clears that field's error.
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
            // The dropdown opens even when the list is empty. The snackbar then tells the user why
            // nothing appears.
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
            // Destinations 1 to 3 all draw on the same recentDestinations list.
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

        // Typing in a field removes its error. isErrorEnabled = false also gives back the space
        // the error line took up.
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

        // The list fields get the same treatment, so picking an entry removes the "select" or
        // "mandatory" error set by the checkbox or register handlers.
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
            // The checks run top to bottom and only the first failure is reported, so their order
            // sets which field the user is sent to first.
            when {
                // performClick opens the car class list so the user can pick straight away.
                viewModel.selectedCarClassId == 0 -> {
                    binding.listCarClass.performClick()
                    binding.textInputCarClass.error =
                        getString(R.string.mandatory_field)
                    // Car class and car type sit at the top, so the view scrolls up to show the
                    // error.
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                viewModel.selectedCarTypeId == 0 -> {
                    binding.listCarType.callOnClick()
                    binding.textInputCarType.error =
                        getString(R.string.mandatory_field)
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }
                // Car class id 1 needs no cargo type. Every other class does.
                viewModel.selectedCargo == 0 && viewModel.selectedCarClassId != 1 -> {
                    binding.listCargoType.callOnClick()
                    binding.textInputCargoType.error =
                        getString(R.string.mandatory_field)
                    return@setOnClickListener
                }

                // An origin counts as chosen when it has a latitude or a station id. A typed
                // address with neither fails here.
                viewModel.sourceAddressLat == 0.0 && viewModel.sourceStation == 0 -> {
                    binding.edtOriginAddress.error =
                        getString(R.string.choose_address)
                    binding.edtOriginAddress.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                // Checked after the coordinate check, so a picked location whose text was then
                // erased is still rejected.
                binding.edtOriginAddress.text.toString().isBlank() -> {
                    binding.textInputOriginAddress.error = getString(R.string.mandatory_field)
                    binding.edtOriginAddress.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                // The first destination is always required and is judged by longitude or station.
                // 0.0 and 0 mean unset.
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

                // Second and third destinations are checked only while their rows are visible.
                // Hidden rows are skipped even if they hold data.
                binding.ll2ndDestination.visibility == View.VISIBLE && viewModel.secondDestination.long == 0.0 && viewModel.secondDestination.station == 0 -> {
                    binding.edtDestination2.error =
                        getString(R.string.choose_address)
                    binding.edtDestination2.requestFocus()
                    binding.scrollView.scrollTo(0, 0)
                    return@setOnClickListener
                }

                // isNullOrEmpty accepts whitespace-only text here, unlike the isBlank checks used
                // for the origin and first destination.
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
                // Like cargo type, a cargo value is optional only for car class id 1. This check
                // and the cargo check do not scroll.
                viewModel.selectedValue == 0 && viewModel.selectedCarClassId != 1 -> {
                    binding.listValue.callOnClick()
                    binding.textInputValue.error =
                        getString(R.string.mandatory_field)
                    return@setOnClickListener
                }

                else -> {
                    // Only after every check passes does the user get a confirm dialog; "no" just
                    // closes it.
                    GeneralDialog()
                        .setMessage(
                            getString(R.string.do_you_agrre_to_register_request)
                        )
                        .setPositiveButton(
                            getString(R.string.yes)
                        ) {
                            // The free-text fields are copied, trimmed, into the view model only
                            // on confirm, so register() sees their final values.
                            viewModel.apply {
                                originAddress =
                                    binding.edtOriginAddress.text.toString().trim()
                                fixedMessage =
                                    binding.edtFixedDescription.text.toString().trim()
                                normalMessage =
                                    binding.edtNormalDescription.text.toString().trim()
                            }
                            // Destinations are collected before register() is called, which
                            // submits the request.
                            createDestinationArray()
                            // The loader is shown before the request starts.
                            LoaderDialog.show()
                            viewModel.register()
                        }
                        .setNegativeButton(getString(R.string.no)) { }
                        .show()
                }
            }


        }
        binding.imgProfile.setOnClickListener {
            // The cast throws if the current activity is not an AppCompatActivity.
            ProfileFragment().show(
                (MyApplication.currentActivity as AppCompatActivity).supportFragmentManager,
                ProfileFragment.TAG
            )
        }
        binding.btnAddDestination.setOnClickListener {
            addDestination()
        }
        binding.btnRemoveDestination2.setOnClickListener {
            // Resetting to an empty Address clears the coordinates and station. The row is then
            // both hidden and unset, which the register checks treat alike.
            viewModel.secondDestination = Address()
            binding.ll2ndDestination.visibility = View.GONE
            // Removing a destination always frees a slot, so adding is allowed again.
            binding.btnAddDestination.isEnabled = true
        }
        binding.btnRemoveDestination3.setOnClickListener {
            // Clearing the third row also brings back the second row's remove button.
            viewModel.thirdDestination = Address()
            binding.ll3rdDestination.visibility = View.GONE
            binding.btnRemoveDestination2.visibility = View.VISIBLE
            binding.btnAddDestination.isEnabled = true
            binding.btnAddDestination.isEnabled = true
        }
        binding.btnHistory.setOnClickListener {
            FragmentHelper.toFragment(
                activity,
                HistoryFragment()
            )
                .add()
        }
        binding.btnCallSupport.setOnClickListener {
            //Create the intent.
            val callIntent = Intent(Intent.ACTION_DIAL)

            //Set the data for the intent as the phone number.
            callIntent.data =
                Uri.parse(
                    "tel:${
                        SharedPreference.getSupportNumber(
                            MyApplication.sharedPreference
                        )
                    }"
                )

            // Throws if no current activity is recorded.
            MyApplication.currentActivity!!.startActivity(callIntent)
        }
        binding.btnCallCompany.setOnClickListener {
            //Create the intent.
            val callIntent = Intent(Intent.ACTION_DIAL)

            //Set the data for the intent as the phone number.
            callIntent.data =
                Uri.parse(
                    "tel:${
                        SharedPreference.getCompanyNumber(
                            MyApplication.sharedPreference
                        )
                    }"
                )

            MyApplication.currentActivity!!.startActivity(callIntent)

        }

        binding.edtOriginAddress.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // These focus listeners decide which field the shared address watcher and the
                    // loading keys apply to. Losing focus changes nothing.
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

        lifecycleScope.launch {
            // Each emission maps an address key to whether its lookup is running. Keys 0 to 3
            // match addressType.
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
                    if (progress != null) {
                        // Every emitted key has its progress view shown or hidden to match, so a
                        // finished lookup hides its spinner.
                        if (isLoading) progress.show() else hideProgress(progress)
                    }
                }
            }
        }


        return binding.root
    }

}
