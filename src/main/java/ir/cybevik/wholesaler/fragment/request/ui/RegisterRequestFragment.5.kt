package ir.cybevik.wholesaler.fragment.request.ui

import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.adapter.CustomerArrayAdapterAddressSelection
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.dataBase.HistoryAddressTable
import ir.cybevik.wholesaler.databinding.FragmentRegisterRequestBinding
import ir.cybevik.wholesaler.model.Address
import ir.cybevik.wholesaler.model.NeshanResponse
import ir.cybevik.wholesaler.model.toAddress
import kotlin.math.abs

class RegisterRequestFragment : Fragment() {

    companion object {
        val TAG = "RequestActivity"
    }

    lateinit var binding: FragmentRegisterRequestBinding
    private var doSearchAddressInNeshan: Boolean = true

    private lateinit var carClassAdapter: ArrayAdapter<String>
    private lateinit var carTypeAdapter: ArrayAdapter<String>
    private var neshanAdapter: CustomerArrayAdapterAddressSelection? = null


    private var focusedAddress: AutoCompleteTextView? = null
    private lateinit var weightAdapter: ArrayAdapter<String>


    private val destinations = ArrayList<Address>()
    private var addressType: Int = 0


    private fun setSelectedAddressText(textView: TextView, addressEntity: HistoryAddressTable) {
        doSearchAddressInNeshan = false
        textView.text = addressEntity.address
    }

    /**
     * Counts position-by-position mismatches plus the length difference. This is not an edit
     * distance: "abc" against "xabc" gives 3 mismatches + 1 = 4, while Levenshtein gives 1.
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
     * Returns the edit distance as a whole-number percentage of the longer string, truncated. For
     * example, "kitten" and "sitting" are 3 edits apart with a longest length of 7, so 3/7 gives
     * 42. If both strings are empty, 0/0 is NaN, which toInt() turns into 0.
     */
    private fun calculatePercentageChanged(original: String, changed: String): Int {
        val levenshteinDistance = calculateLevenshteinDistance(original, changed)

        val maxLength = maxOf(original.length, changed.length)

        return ((levenshteinDistance.toDouble() / maxLength.toDouble()) * 100).toInt()
    }

    /**
     * Classic dynamic-programming Levenshtein distance. It uses O(m*n) time and memory, so cost
     * grows with the product of both lengths.
     */
    private fun calculateLevenshteinDistance(s1: String, s2: String): Int {
        val m = s1.length
        val n = s2.length

        // Create a 2D array to store the distances
        val dp = Array(m + 1) { IntArray(n + 1) }

        // Fill the table; the first row and column are the base cases
        for (i in 0..m) {
            for (j in 0..n) {
                if (i == 0) {
                    dp[i][j] = j
                } else if (j == 0) {
                    dp[i][j] = i
                } else {
                    // Check if the characters match and calculate the distance
                    if (s1[i - 1] == s2[j - 1]) {
                        dp[i][j] = dp[i - 1][j - 1]
                    } else {
                        // Takes the cheapest of deletion, insertion or substitution, each costing
                        // 1.
                        dp[i][j] = 1 + minOf(dp[i - 1][j], dp[i][j - 1], dp[i - 1][j - 1])
                    }
                }
            }
        }

        return dp[m][n]
    }


    private fun parseDataAndShowAddressList(response: NeshanResponse) {
        // The list is built in the same order as response.items, so the click position i below
        // indexes both the adapter and response.items.
        val localResponse = ArrayList<Address>()
        response.items.forEach {
            localResponse.add(it.toAddress())
        }
        neshanAdapter = CustomerArrayAdapterAddressSelection(MyApplication.context, localResponse)
        focusedAddress?.setAdapter(neshanAdapter)

        focusedAddress?.setOnItemClickListener { _, _, i, _ ->
            doSearchAddressInNeshan = false
            val items = response.items[i]
            // 0 is the origin and 1 to 3 are the destinations. Any other value updates only the
            // field text.
            when (addressType) {
                0 -> {
                    // A pick from search results resets the id to 0.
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

        focusedAddress?.performClick()
    }


    private fun clearAllViews() {
        viewModel.resetVariables()
        destinations.clear()

        // Only these four address fields are blanked. Matching is by view identity, not by id.
        val textInputViewsId = setOf<View>(
            binding.edtOriginAddress,
            binding.edtDestination1,
            binding.edtDestination2,
            binding.edtDestination3
        )

        binding.root.allViews.forEach {
            if (it is TextView && it in textInputViewsId) {
                it.text = ""
            }
        }
    }

    private fun enableAllViews() {
        val textInputViewsId = setOf<View>(
            binding.edtDiscount,
            binding.textInputDiscount
        )

        binding.root.allViews.forEach {
            // The discount views are skipped, so they keep whatever enabled state they had.
            if (it !in textInputViewsId) {
                it.isEnabled = true
            }
        }
    }


    private fun setupCarClassSpinner() {
        val firstCarClass = MyApplication.roomDatabase.carClassDao().getFirstCarClassId()
        // Class id 1 lays out for taxi, 2 for delivery, and any other id for cargo. The same
        // mapping is repeated in the click listener.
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
        // Throws if getCars() returns no rows. Passing false sets the text without filtering, so
        // the dropdown still lists every class.
        binding.listCarClass.setText(carClassesStringArray[0], false)
        carClassAdapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item, carClassesStringArray
        )

        binding.listCarClass.setAdapter(carClassAdapter)

        checkDefaultReturnBack()
        checkDefaultCarType()
        checkDefaultCargoType()
        checkDefaultCargoValue()
        checkDefaultCheckout()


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
            // Runs only on a user pick, not during the initial setup above.
            setupCargoTypeSpinner()

            checkDefaultCheckout()
            checkDefaultReturnBack()
            checkDefaultCarType()
            checkDefaultCargoType()
            checkDefaultCargoValue()
        }
    }


    private fun setupWeightSpinner() {
        val weightsArray = MyApplication.roomDatabase.cargoWeightDao().getCargoWeights()
        val weightsStringArray = mutableListOf<String>()

        // Index 0 is a placeholder, so list position i maps to weightsArray[i - 1].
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
                // Choosing the placeholder stores 0 as "no weight".
                viewModel.selectedWeight = 0
                return@setOnItemClickListener
            }
            viewModel.selectedWeight = weightsArray[i - 1].id
            Log.i("TAG", "setupWeightSpinner: ${viewModel.selectedWeight}")
        }

    }


    private fun setupCarTypeSpinner(carClassId: Int) {
        checkDefaultCarType()
        val carTypesArray = MyApplication.roomDatabase.carTypeDao().getCarTypes(carClassId)
        val carTypesStringArray = mutableListOf<String>()

        // Index 0 is a placeholder, so list position i maps to carTypesArray[i - 1].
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
                // The placeholder can never be a default, so the checkbox is cleared.
                binding.chbDefaultCarType.isChecked = false
                return@setOnItemClickListener
            }
            viewModel.selectedCarTypeId = carTypesArray[i - 1].id
            // The checkbox reflects whether this type/class pair is already stored in the fixed
            // fields.
            binding.chbDefaultCarType.isChecked =
                MyApplication.roomDatabase.fixedFieldDao().isCarTypeExist(
                    viewModel.selectedCarTypeId,
                    viewModel.selectedCarClassId
                )

            Log.i("TAG", "setupCarTypeSpinner: ${viewModel.selectedCarTypeId}")
        }

    }


}
