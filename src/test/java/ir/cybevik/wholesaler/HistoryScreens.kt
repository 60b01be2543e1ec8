package ir.cybevik.wholesaler

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.app.APIResult
import ir.cybevik.wholesaler.databinding.FragmentHistoryBinding
import ir.cybevik.wholesaler.databinding.FragmentHistoryDetailsBinding
import ir.cybevik.wholesaler.databinding.FragmentRegisterRequestBinding
import ir.cybevik.wholesaler.databinding.ItemHistoryBinding
import ir.cybevik.wholesaler.fragment.history.HistoryRepository
import ir.cybevik.wholesaler.fragment.history.HistoryViewModel
import ir.cybevik.wholesaler.fragment.history.view.HistoryDetailsFragment
import ir.cybevik.wholesaler.fragment.history.view.HistoryFragment
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.model.Address
import ir.cybevik.wholesaler.model.HistoryRequestBody
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Steps through the history screens for the history, details, cancel, complaint, map and request form tests. */
abstract class HistoryScreens {
    private val MainActivity.requestForm
        get() = supportFragmentManager.findFragmentByTag(RegisterRequestFragment.TAG) as RegisterRequestFragment

    /** Registers a van request to [destination] through the request form's view model, as its submit does. */
    fun MainActivity.registerRequest(destination: String) = requestForm.viewModel.run {
        selectedCarClassId = 3; selectedCarTypeId = 31; selectedCargo = 1; selectedValue = 3
        originAddress = "تهران، میدان ونک"; originAddressLat = 35.7575; originAddressLng = 51.4097
        destinations = Gson().toJsonTree(listOf(Address(destination, lat = 35.7, long = 51.4))).asJsonArray
        register()
    }

    /** The id of the customer's request of today whose destination holds [destination]. */
    fun requestTo(destination: String): Int = runBlocking {
        (HistoryRepository().getHistory(HistoryRequestBody(address = destination)) as APIResult.Success).data!!.data.single().id
    }

    /** Opens history with the form's history button and waits for its first list. */
    fun MainActivity.openHistory(): FragmentHistoryBinding {
        FragmentRegisterRequestBinding.bind(requestForm.requireView()).btnHistory.performClick()
        waitFor { screen() is HistoryFragment }
        return FragmentHistoryBinding.bind(screen()!!.requireView()).also { it.settle() }
    }

    /** Waits for the list or the empty notice, then for the details the list fetches for its first two rows. */
    private fun FragmentHistoryBinding.settle() {
        waitFor { vfHistory.displayedChild >= 2 }
        val model = ViewModelProvider(FragmentManager.findFragment<HistoryFragment>(root))[HistoryViewModel::class.java]
        waitFor { model.filteredList.value.orEmpty().take(2).all { it.detailsData != null } }
    }

    /** Picks an item of the popup menu that [anchor] opens. */
    fun choose(anchor: View, itemId: Int) {
        anchor.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
    }

    /** Searches by the given type and waits for the result. */
    fun FragmentHistoryBinding.search(typeId: Int, value: String) {
        choose(llSearchType, typeId)
        edtSearchValue.setText(value)
        imgSearch.performClick()
        settle()
    }

    val FragmentHistoryBinding.rowCount get() = listHistory.adapter!!.itemCount

    /** The row shown at [index], once laid out for the current list and its details have arrived. */
    fun FragmentHistoryBinding.row(index: Int): ItemHistoryBinding {
        waitFor { listHistory.findViewHolderForAdapterPosition(index)?.let { ItemHistoryBinding.bind(it.itemView).txtSourceAddress.text.isNotEmpty() } == true }
        return ItemHistoryBinding.bind(listHistory.findViewHolderForAdapterPosition(index)!!.itemView)
    }

    /** Opens the details screen of a request the way a history row does. */
    fun MainActivity.showDetails(serviceId: Int, driverId: Int): FragmentHistoryDetailsBinding {
        val details = runBlocking { HistoryRepository().getHistoryDetails(serviceId, driverId) as APIResult.Success }.data!!.data
        FragmentHelper.toFragment(this, HistoryDetailsFragment(details)).add()
        waitFor { screen() is HistoryDetailsFragment }
        return FragmentHistoryDetailsBinding.bind(screen()!!.requireView())
    }

    /** The latest GeneralDialog, ErrorDialog or our own dialog (all are android.app.AlertDialogs). */
    fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
}
