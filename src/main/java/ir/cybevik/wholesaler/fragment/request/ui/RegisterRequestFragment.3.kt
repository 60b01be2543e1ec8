package ir.cybevik.wholesaler.fragment.request.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import ir.cybevik.wholesaler.BuildConfig
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.activity.viewModel.AppIntoResource
import ir.cybevik.wholesaler.adapter.CustomerArrayAdapterAddressSelection
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference
import ir.cybevik.wholesaler.dataBase.HelperTable
import ir.cybevik.wholesaler.dataBase.toAddress
import ir.cybevik.wholesaler.databinding.FragmentRegisterRequestBinding
import ir.cybevik.wholesaler.dialog.GeneralDialog
import ir.cybevik.wholesaler.dialog.LoaderDialog
import ir.cybevik.wholesaler.helper.StringHelper
import ir.cybevik.wholesaler.model.Address
import ir.cybevik.wholesaler.model.toAddress
import kotlinx.coroutines.launch

class RegisterRequestFragment : Fragment() {

    lateinit var binding: FragmentRegisterRequestBinding

    /**
     * The address field that receives the selected text and shows the suggestion dropdown. When it
     * is null, results fall back to the origin field's adapter and no text is set.
     */
    private var focusedAddress: AutoCompleteTextView? = null
    private var focusedProgress: LinearProgressIndicator? = null
    private var isAddressSelectedFromDialog = false
    /**
     * 0 means the origin and 1 to 3 mean destinations one to three. Other values change nothing in
     * the click and station handlers.
     */
    private var addressType: Int = 0
    /**
     * This is overwritten on every setupAutocomplete call, so after fillDefaultOrigin it holds the
     * third destination's adapter.
     */
    private var neshanAdapter: CustomerArrayAdapterAddressSelection? = null

    companion object {
        val TAG = RegisterRequestFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCarClassSpinner()
        setupServiceCountSpinner()
        setupStopTimeSpinner()
        setupCargoTypeSpinner()
        setupCheckoutSpinner()
        setupPaymentSideSpinner()
        setupWeightSpinner()

        // INVISIBLE hides the button but keeps its layout space, unlike GONE.
        if (SharedPreference.getSupportNumber(MyApplication.getSharedPreference())
                .toString().isNotEmpty()
        ) {
            binding.btnCallSupport.visibility = View.VISIBLE
        } else {
            binding.btnCallSupport.visibility = View.INVISIBLE
        }
        if (SharedPreference.getCompanyNumber(MyApplication.getSharedPreference())
                .toString().isNotEmpty()
        ) {
            binding.btnCallCompany.visibility = View.VISIBLE
        } else {
            binding.btnCallCompany.visibility = View.INVISIBLE
        }

        lifecycleScope.launch {
            // Null paths stay in the list so the debug log shows all six slots. They are skipped
            // when inserting.
            val list: ArrayList<String?> = ArrayList()
            list.add(SharedPreference.getHelperPath(MyApplication.getSharedPreference()))
            list.add(SharedPreference.getHelperPathThird(MyApplication.getSharedPreference()))
            list.add(SharedPreference.getHelperPathFourth(MyApplication.getSharedPreference()))
            list.add(SharedPreference.getHelperPathFifth(MyApplication.getSharedPreference()))
            list.add(SharedPreference.getHelperPathSix(MyApplication.getSharedPreference()))
            list.add(SharedPreference.getHelperPathSeventh(MyApplication.getSharedPreference()))

            for (result in list) {
                result?.also {
                    // A path is inserted, with the current time as showTime, only when the
                    // lookup's string form is empty.
                    if (MyApplication.getRoomDatabase().helperDao().isExist(it)
                            .toString().isEmpty()
                    ) {
                        MyApplication.getRoomDatabase().helperDao()
                            .insert(HelperTable(path = it, showTime = System.currentTimeMillis()))
                    }
                }
            }

            if (BuildConfig.DEBUG) {
                Log.d(TAG, "setFragments: $list")
            }
        }

        viewModel.getAddress()
    }

    override fun onStart() {
        super.onStart()

        viewModel.getAddresses.observe(viewLifecycleOwner) {
            // Every emission rewrites the description with the stored fixed message and reloads
            // all four suggestion lists, replacing any text the user typed.
            binding.edtFixedDescription.setText(
                SharedPreference.getFixedMessage(
                    MyApplication.getSharedPreference()
                ).toString()
            )
            fillDefaultOrigin()
        }

        viewModel.registerService.observe(viewLifecycleOwner) { response ->
            LoaderDialog.dismiss()
            // An empty response means success. Any other text is the error message shown to the
            // user.
            if (response.isEmpty()) {
                mainViewModel.refreshHistoryList.postValue(true)

                Snackbar.make(
                    binding.root,
                    getString(R.string.service_successfully_registered),
                    Snackbar.LENGTH_SHORT
                ).show()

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

        viewModel.stationedAI.observe(viewLifecycleOwner) {
            // A missing result gives station 0. The matching id is reset to 0 so it no longer
            // refers to a previously chosen address.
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

    private fun fillDefaultOrigin() {
        // Fill origin address suggestions
        val originAddressList = MyApplication.getRoomDatabase().historyAddressDao()
            .getAddresses(1).map { it.toAddress() }
        val originAddressTextView = binding.edtOriginAddress
        setupAutocomplete(originAddressList, originAddressTextView)

        // Fill destination 1 address suggestions
        val destination1List = MyApplication.getRoomDatabase().historyAddressDao()
            .getAddresses(0).map { it.toAddress() }
        val dest1TextView = binding.edtDestination1
        setupAutocomplete(destination1List, dest1TextView)

        // Fill destination 2 address suggestions
        val destination2List = MyApplication.getRoomDatabase().historyAddressDao()
            .getAddresses(0).map { it.toAddress() }
        val dest2TextView = binding.edtDestination2
        setupAutocomplete(destination2List, dest2TextView)

        // Fill destination 3 address suggestions
        val destination3List = MyApplication.getRoomDatabase().historyAddressDao()
            .getAddresses(0).map { it.toAddress() }
        val dest3TextView = binding.edtDestination3
        setupAutocomplete(destination3List, dest3TextView)

        // The form is prefilled only when a stored origin exists. getTopOriginAddress is queried
        // once per field.
        if (MyApplication.getRoomDatabase().historyAddressDao()
                .isOriginAddressExist() > 0
        ) {
            binding.edtOriginAddress.setText(
                MyApplication.getRoomDatabase().historyAddressDao()
                    .getTopOriginAddress().address
            )
            viewModel.sourceStation = MyApplication.getRoomDatabase().historyAddressDao()
                .getTopOriginAddress().stationCode
            viewModel.originAddress = MyApplication.getRoomDatabase().historyAddressDao()
                .getTopOriginAddress().address
            viewModel.originAddressId = MyApplication.getRoomDatabase().historyAddressDao()
                .getTopOriginAddress().id
            viewModel.originAddressLat = MyApplication.getRoomDatabase().historyAddressDao()
                .getTopOriginAddress().lat
            viewModel.originAddressLng = MyApplication.getRoomDatabase().historyAddressDao()
                .getTopOriginAddress().lng
        }
    }

    private fun setupAutocomplete(list: List<Address>, edt: AutoCompleteTextView) {
        val ctx = MyApplication.getContext()
        // Entries with the same address and area collapse to the first one. For example, two rows
        // with the same area and street leave a single suggestion.
        val distinctList = list.distinctBy { it.address to it.area }
        neshanAdapter = CustomerArrayAdapterAddressSelection(ctx, distinctList)
        edt.setAdapter(neshanAdapter)

        // The branch uses addressType at click time, not the field this listener is attached to.
        // The text goes to focusedAddress, not edt.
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
                        viewModel.editOriginFlag(false)
                    }

                    1 -> updateDestination(viewModel.firstDestination, selectedAddress)
                    2 -> updateDestination(viewModel.secondDestination, selectedAddress)
                    3 -> updateDestination(viewModel.thirdDestination, selectedAddress)
                }

                // This is set before setText, so the flag is already true while the field's text
                // changes.
                isAddressSelectedFromDialog = true
                // The display text joins area and address and converts them to Persian digits. The
                // stored address keeps its own digits.
                focusedAddress?.setText(
                    StringHelper.convertToPersianDigits(
                        "${selectedAddress.area} ${selectedAddress.address}"
                    )
                )

            }
    }

    private fun updateDestination(destination: Address, selectedAddress: Address) {
        destination.apply {
            station = selectedAddress.station
            address = selectedAddress.address
            // Destinations drop the area, while the origin branch leaves it untouched.
            area = ""
            id = selectedAddress.id
            lat = selectedAddress.lat
            long = selectedAddress.long
            isEdit = false
        }
    }

    /**
     * This walks the view tree recursively. Only leaf EditTexts get the listener, and it replaces
     * any focus listener they already had.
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
     * A null receiver is a no-op. Exceptions are printed and swallowed, so callers never see a
     * failure.
     */
    private fun LinearProgressIndicator?.hideProgress() {
        this?.let {
            try {
                it.hide()
                it.visibilityAfterHide = View.INVISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun checkDefaultCarType() {
        // A non-zero default car type for the selected class checks the box and applies its id and
        // name. Otherwise the box is cleared and the type id is reset to 0.
        if (MyApplication.getRoomDatabase().fixedFieldDao()
                .getDefaultCarType(viewModel.selectedCarClassId) != 0
        ) {
            binding.chbDefaultCarType.isChecked = true
            viewModel.selectedCarTypeId =
                MyApplication.getRoomDatabase().fixedFieldDao()
                    .getDefaultCarType(viewModel.selectedCarClassId)
            binding.listCarType.setText(
                MyApplication.getRoomDatabase().fixedFieldDao()
                    .getCarTypeName(viewModel.selectedCarClassId).name, false
            )
        } else {
            binding.chbDefaultCarType.isChecked = false
            viewModel.selectedCarTypeId = 0
        }
    }

}
