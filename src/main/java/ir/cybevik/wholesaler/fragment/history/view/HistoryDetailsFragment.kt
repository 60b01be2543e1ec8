/*
 * Shows one past service request. The HistoryDetailsData arrives as a JSON string in the fragment
 * arguments and is decoded lazily. onCreateView then copies its fields into the binding's views
 * and wires buttons to dial the driver, cancel the request, open the driver's position on a map
 * and file a complaint. parseDestination writes into the binding, so it may run only after binding
 * is inflated. The plaque field is filled by the car-class switch just before it is displayed.
 * Buttons are disabled last, by status code.
 */
package ir.cybevik.wholesaler.fragment.history.view

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.FragmentHistoryDetailsBinding
import ir.cybevik.wholesaler.dialog.CancelRequestDialog
import ir.cybevik.wholesaler.dialog.RegisterComplaintDialog
import ir.cybevik.wholesaler.fragment.driverLocation.MapsFragment
import ir.cybevik.wholesaler.helper.DateHelper
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.helper.StringHelper
import ir.cybevik.wholesaler.model.HistoryDetailsData

import org.json.JSONArray
import org.json.JSONException

/**
 * The details travel in the arguments, so the system can build the fragment again with no
 * arguments to its constructor when it restores it.
 */
class HistoryDetailsFragment() : Fragment() {
    /**
     * Gson writes the whole object to a JSON string under the key "details", which the lazy
     * details property reads back.
     */
    constructor(details: HistoryDetailsData) : this() {
        arguments = bundleOf("details" to Gson().toJson(details))
    }

    /**
     * Decoded once, on first access, and the same object is returned afterwards. requireArguments
     * throws if the no-argument constructor was used and no arguments were ever set.
     */
    private val details by lazy {
        Gson().fromJson(requireArguments().getString("details"), HistoryDetailsData::class.java)
    }

    private lateinit var binding: FragmentHistoryDetailsBinding
    /**
     * Read once, when the fragment is constructed, through the application context. It decides
     * which container the map fragment is added to.
     */
    private val isTablet = MyApplication.context.resources.getBoolean(R.bool.is_large_screen)
    /**
     * Set only by the car-class switch in onCreateView.
     */
    private var plaque = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before parseDestination and the click listeners run, since both use
        // binding. The view is inflated from the fragment's own layoutInflater with no parent.
        binding = FragmentHistoryDetailsBinding.inflate(layoutInflater)

        val window = requireActivity().window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar is tinted only on small screens. parseColor throws
        // IllegalArgumentException if statusColor is not a colour string it accepts.
        if (!resources.getBoolean(R.bool.is_large_screen)) window.statusBarColor =
            Color.parseColor(details.statusColor)


        binding.llStatus.setBackgroundColor(Color.parseColor(details.statusColor))
        binding.imgBack.setOnClickListener { MyApplication.currentActivity.onBackPressed() }
        binding.txtStatusDesc.text = details.serviceStatusString
        binding.txtSaveDate.text =
            DateHelper.strPersianEight(DateHelper.parseFormat(details.serviceSaveDate, "yyyy-MM-dd HH:mm:ss"))
        binding.txtSourceAddress.text = StringHelper.convertToPersianDigits(details.sourceAddress)
        // The destinations value is turned into text here so that parseDestination can parse it as
        // a JSON array.
        val destinationsJson: String = details.destinations.toString()

        parseDestination(destinationsJson)

        binding.txtCargoCost.text = StringHelper.convertToPersianDigits(details.cargoCostName)
        binding.txtCargoType.text = details.cargoName
        binding.txtCarClass.text = details.carClassName
        binding.txtCarType.text = details.carTypeName
        binding.txtServiceType.text = details.serviceTypeName

        // A comment made only of whitespace hides the whole block instead of showing empty text.
        if (details.customerComment.trim().length == 0)
            binding.llDesc.visibility = View.GONE
        else
            binding.txtServiceComment.text = details.customerComment

        if (details.serviceDescription.trim().length == 0)
            binding.llNormalDesc.visibility = View.GONE
        else
            binding.txtNormalComment.text = details.serviceDescription

        // Only 0 shows the destination string; any other value shows origin.
        binding.txtPaymentSide.text =
            getString(if (details.servicePaymentSide == 0) R.string.destination else R.string.origin)
        binding.txtCargoPaymentType.text = details.cargoCheckoutName
        binding.txtDiscount.text = details.serviceDiscountCode
        // A blank weight shows fixed placeholder text instead of an empty field.
        binding.txtWeight.text =
            if (details.cargoWeightName.isBlank()) "ثبت نشده" else StringHelper.convertToPersianDigits(details.cargoWeightName)
        // The all-zero timestamp marks a request that was never accepted, so it shows as empty
        // instead of being parsed. The finish date below uses the same rule.
        binding.txtSendDate.text =
            if (details.serviceAcceptDate == "0000-00-00 00:00:00") "" else DateHelper.strPersianEight(
                DateHelper.parseFormat(
                    details.serviceAcceptDate,
                    "yyyy-MM-dd HH:mm:ss"
                )
            )
        // A driverId of 0 means no driver, so the code stays blank and the call icon is hidden
        // further down.
        binding.txtDriverCode.text =
            if (details.driverId == 0) "" else StringHelper.convertToPersianDigits(details.driverId.toString())
        binding.txtDriverName.text = "${details.driverFirstName} ${details.driverLastName}"
        binding.txtDriverMob.text = StringHelper.convertToPersianDigits(details.driverMobile)
        binding.txtPrice.text = StringHelper.convertToPersianDigits(StringHelper.formatPrice(details.serviceFinalPrice))
        binding.txtDriverCarType.text = StringHelper.convertToPersianDigits(details.carKindName)
        binding.txtEndTime.text =
            if (details.serviceFinishDate == "0000-00-00 00:00:00") "" else DateHelper.strPersianEight(
                DateHelper.parseFormat(
                    details.serviceFinishDate,
                    "yyyy-MM-dd HH:mm:ss"
                )
            )
        // Only the value 1 shows the check icon; anything else shows the cross icon.
        binding.imgDriverHelp.setImageResource(if (details.serviceDriverHelp == 1) R.drawable.round_check_24 else R.drawable.round_clear_24)
        binding.imgReturnBack.setImageResource(if (details.serviceReturnBack == 1) R.drawable.round_check_24 else R.drawable.round_clear_24)

        // Only these minute counts have labels. For example, 90 gives the one-and-a-half-hour
        // label, while 45 or 0 falls to the else label.
        val stopTimeLabel: String = when (details.serviceStopTime) {
            5 -> "۵ دقیقه"
            10 -> "۱۰ دقیقه"
            20 -> "۲۰ دقیقه"
            30 -> "۳۰ دقیقه"
            40 -> "۴۰ دقیقه"
            50 -> "۵۰ دقیقه"
            60 -> "۱ ساعت"
            90 -> "۱.۵ ساعت"
            120 -> "۲ ساعت"
            150 -> "۲.۵ ساعت"
            180 -> "۳ ساعت"
            else -> "ندارد"
        }

        binding.txtStopTime.text = stopTimeLabel

        if (details.driverId != 0) {
            binding.imgCall.visibility = View.VISIBLE
        } else {
            binding.imgCall.visibility = View.GONE
        }

        // The listener is set even when the icon is hidden. ACTION_DIAL opens the dialer with the
        // number filled in; it does not place the call.
        binding.imgCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + details.driverMobile)
            startActivity(intent)
        }

        // Class 1 hides the driver-help row and both cargo-option rows and uses the full plate
        // format. Class 2 hides only driver help and uses a two-part plate. Every other class
        // leaves the rows as in the layout and uses the full format.
        when (details.carClassId) {
            1 -> {
                binding.llDriverHelp.visibility = View.GONE
                binding.llCargoOptions1.visibility = View.GONE
                binding.llCargoOptions2.visibility = View.GONE
                plaque =
                    "${details.carPlatePart1} ${details.carPlateAlfabet} ${details.carPlatePart3} ایران ${details.carPlateState}"
            }
            2 -> {
                binding.llDriverHelp.visibility = View.GONE
                plaque = "${details.carPlatePart1} - ${details.carPlatePart3}"
            }
            else -> {
                plaque =
                    "${details.carPlatePart1} ${details.carPlateAlfabet} ${details.carPlatePart3} ایران ${details.carPlateState}"
            }
        }
        binding.txtLicencePlate.text = StringHelper.convertToPersianDigits(plaque)

        binding.btnCancelTrip.setOnClickListener {
            // The dialog reports a boolean. On true only the header turns red and shows the
            // cancelled text. details and the button states are not touched, so the buttons keep
            // their earlier enabled state.
            CancelRequestDialog(details.carClassId, details.serviceId) {
                if (it) {
                    binding.llStatus.setBackgroundColor(Color.parseColor("#e53935"))
                    binding.txtStatusDesc.text = getString(R.string.service_status_canceled)
                }
            }.show()
        }

        binding.btnDriverLocation.setOnClickListener {
            // toInt truncates, so each coordinate must be at least 1 in absolute value. For
            // example, lat 35.7 and lng 51.4 become 35 and 51 and pass, but a lat of 0.6 becomes 0
            // and shows the warning instead. The map fragment goes into secondContainer on large
            // screens and into mainContainer otherwise. It is added rather than replacing
            // anything.
            if (details.driverLocation.location.lat.toInt() != 0 && details.driverLocation.location.lng.toInt() != 0) {
                FragmentHelper.toFragment(
                    MyApplication.currentActivity,
                    MapsFragment(
                        details.driverLocation.location.lat,
                        details.driverLocation.location.lng,
                        details.carClassId
                    )
                )
                    .setFrame(if (isTablet) R.id.secondContainer else R.id.mainContainer)
                    .add()
            } else {
                // Shown when either truncated coordinate is 0.
                Snackbar.make(
                    binding.root,
                    getString(R.string.driver_location_warning),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        binding.btnComplaint.setOnClickListener {
            RegisterComplaintDialog(details).show()
        }


        // These checks run after the listeners are set. Status 2 or 3 disables cancel and
        // location, and status 0 disables complaint and location, so those buttons cannot be
        // clicked.
        if (details.serviceStatus == 2 || details.serviceStatus == 3) {
            binding.btnCancelTrip.isEnabled = false
            binding.btnDriverLocation.isEnabled = false
        }

        if (details.serviceStatus == 0) {
            binding.btnComplaint.isEnabled = false
            binding.btnDriverLocation.isEnabled = false
        }

        return binding.root
    }

    /**
     * Only the first three array entries are shown; any later entries are ignored. The second and
     * third rows become visible only when their entry exists. For example, a two-element array
     * fills rows one and two and leaves row three as the layout has it. Malformed JSON or a
     * missing "address" key throws JSONException, which is caught and printed, so rows filled
     * before the failure keep their text.
     */
    private fun parseDestination(destAddress: String) {
        try {
            val jsonArray = JSONArray(destAddress)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                when (i) {
                    0 -> binding.txtDestAddress.text =
                        StringHelper.convertToPersianDigits(jsonObject.getString("address"))
                    1 -> {
                        binding.txtDestAddressTwo.text =
                            StringHelper.convertToPersianDigits(jsonObject.getString("address"))
                        binding.llDestTwo.visibility = View.VISIBLE
                    }
                    2 -> {
                        binding.txtDestAddressThree.text =
                            StringHelper.convertToPersianDigits(jsonObject.getString("address"))
                        binding.llDestThree.visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Only the superclass runs here; no view is rebuilt on a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
