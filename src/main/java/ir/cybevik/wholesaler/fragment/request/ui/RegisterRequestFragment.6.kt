package ir.cybevik.wholesaler.fragment.request.ui

import android.util.Log
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.FragmentRegisterRequestBinding
import ir.cybevik.wholesaler.fragment.request.viewModel.RequestViewModel

class RegisterRequestFragment : Fragment() {

    lateinit var binding: FragmentRegisterRequestBinding

    private lateinit var cargoTypeAdapter: ArrayAdapter<String>
    private lateinit var checkoutAdapter: ArrayAdapter<String>
    private lateinit var cargoValueAdapter: ArrayAdapter<String>

    lateinit var viewModel: RequestViewModel

    private fun setupServiceCountSpinner() {
        binding.listCount.setText("1")
        // Counts 1 to 6 are shown as strings and parsed back to Int on click.
        val serviceCounts = (1..6).toList().map { it.toString() }
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, serviceCounts)
        binding.listCount.setAdapter(adapter)

        binding.listCount.setOnItemClickListener { _, _, position, _ ->
            viewModel.setSelectedServiceCount(serviceCounts[position].toInt())
            Log.i("TAG", "setupServiceCount: ${viewModel.selectedServiceCount}")
        }
    }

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
        // The first entry is shown initially, but nothing is sent to the view model until the user
        // picks an item.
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
            viewModel.setSelectedStopTime(selectedValue)
            Log.i("TAG", "setupStopTimeSpinner: ${viewModel.selectedStopTime}")
        }
    }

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
            viewModel.setSelectedPaymentSide(selectedValue)
            Log.i("TAG", "setupPaymentSideSpinner: ${viewModel.selectedPaymentSide}")
        }
    }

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
                // Choosing the "unknown" placeholder stores 0 and clears the default checkbox,
                // since there is no fixed field to match.
                viewModel.setSelectedCargo(0)
                binding.chbDefaultCargo.isChecked = false
                return@setOnItemClickListener
            }
            // Index 0 is the "unknown" entry prepended above, so position is shifted back by one
            // to reach the matching cargo type row.
            viewModel.setSelectedCargo(list[position - 1].id)
            // The checkbox shows whether this cargo type is already stored as a fixed field for
            // the current car class.
            binding.chbDefaultCargo.isChecked = MyApplication.roomDatabase.fixedFieldDao().isCargoTypeExist(viewModel.selectedCargo, viewModel.selectedCarClassId)
            Log.i("TAG", "setupCargoTypeSpinner: ${viewModel.selectedCargo}")
        }
    }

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
                viewModel.setSelectedValue(0)
                binding.chbDefaultValue.isChecked = false
                return@setOnItemClickListener
            }
            // Shifted by one because position 0 is the prepended "unknown" entry, handled above.
            viewModel.setSelectedValue(list[position - 1].id)
            binding.chbDefaultValue.isChecked = MyApplication.roomDatabase.fixedFieldDao().isValueExist(viewModel.selectedValue, viewModel.selectedCarClassId)
            Log.i("TAG", "setupCargoValueSpinner: ${viewModel.selectedValue}")
        }
    }

    private fun setupCheckoutSpinner() {
        val list = MyApplication.roomDatabase.checkOutCargoCustomerDao().getCheckouts()
        // Requires at least one checkout row; with an empty table list[0] throws before the view
        // is filled.
        viewModel.setSelectedCheckout(list[0].id)
        val listName = ArrayList<String>()
        listName.addAll(list.map { it.name })
        binding.listCheckout.setText(listName[0])
        checkoutAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, listName)
        checkoutAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.listCheckout.setAdapter(checkoutAdapter)
        checkDefaultCheckout()
        binding.listCheckout.setOnItemClickListener { _, _, position, _ ->
            viewModel.setSelectedCheckout(list[position].id)
            binding.chbDefaultCheckout.isChecked = MyApplication.roomDatabase.fixedFieldDao().isCheckoutExist(viewModel.selectedCheckout, viewModel.selectedCarClassId)
            Log.i("TAG", "setupCheckoutSpinner: ${viewModel.selectedCheckout}")
        }
    }

    /**
     * Integer result truncated toward zero, e.g. 1 of 3 gives 33. A total of 0 divides as float,
     * so 0 changes give NaN and become 0, while any other count gives infinity and becomes
     * Int.MAX_VALUE.
     */
    private fun calculatePercentage(changesCount: Int, total: Int): Int = ((changesCount.toFloat() / total) * 100).toInt()

    companion object {
        val TAG: String = RegisterRequestFragment::class.java.simpleName
    }
}
