package ir.cybevik.wholesaler.fragment.request.ui

import android.util.Log
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonArray
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.databinding.FragmentRegisterRequestBinding
import ir.cybevik.wholesaler.model.Address

import java.util.ArrayList

class RegisterRequestFragment : Fragment() {
    lateinit var binding : FragmentRegisterRequestBinding

    private val destinations = ArrayList<Address>()

    /**
     * A stored default of 0 means none is set for viewModel.selectedCarClassId, so that id must be
     * set before this runs. The DAO is queried again for the value and the name.
     */
    private fun checkDefaultCargoType(){
        if (MyApplication.roomDatabase.fixedFieldDao()
                .getDefaultCargoType(viewModel.selectedCarClassId) != 0){
            binding.chbDefaultCargo.isChecked = true
            viewModel.selectedCargo = MyApplication.roomDatabase.fixedFieldDao()
                .getDefaultCargoType(viewModel.selectedCarClassId)

            // Passing false sets the text without filtering, so the dropdown does not pop open.
            binding.listCargoType.setText(MyApplication.roomDatabase.fixedFieldDao()
                .getCargoTypeName(viewModel.selectedCarClassId).name,false)
        }else{
            binding.chbDefaultCargo.isChecked = false
            viewModel.selectedCargo = 0
        }
    }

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
            // With no stored default for this car class, checkout falls back to 1, while cargo
            // type, value and return-back fall back to 0.
            viewModel.selectedCheckout = 1
        }
    }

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
     * A stored return-back default ticks both the default box and the return-to-origin box.
     * Without one, both are cleared.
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

    private fun layoutViewsForTaxi(){
        binding.llValue.visibility = View.GONE
        binding.llDefaultCargo.visibility = View.GONE
        binding.llCargoType.visibility = View.GONE
        binding.llCheckout.visibility = View.GONE
        binding.llCheckoutSide.visibility = View.GONE
        binding.chbReturnOrigin.visibility = View.GONE
        binding.llDefaultReturnBack.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the driver-help box's space in the layout. It is shown
        // only by layoutViewsForCargo.
        binding.chbDriverHelp.visibility = View.INVISIBLE
        binding.llWeight.visibility = View.GONE
        binding.btnAddDestination.visibility = View.GONE
        binding.llDefaultCheckout.visibility = View.GONE
        binding.llDefaultValue.visibility = View.GONE
    }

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
     * Each press reveals the next hidden row, up to three destinations. Showing the third hides
     * the second row's remove button and disables adding. Once both rows are visible, nothing
     * matches and the press does nothing.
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


    private fun createDestinationArray(){
        // Cleared first so repeated calls rebuild the list instead of appending duplicates.
        destinations.clear()
        // Destinations are added in order 1, 2, 3, and only if shown. The viewModel's destination
        // objects are updated in place and added by reference.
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

        // Gson turns the list into a JSON array of Address objects. An empty list gives an empty
        // array.
        val myJsonArray :JsonArray = Gson().toJsonTree(destinations).asJsonArray

        Log.i("TAG", "createDestinationArray: $myJsonArray")
        viewModel.destinations = (myJsonArray)
    }

}
