package ir.cybevik.wholesaler.fragment.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.cybevik.wholesaler.app.APIResult
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.customerId
import ir.cybevik.wholesaler.model.HistoryData
import ir.cybevik.wholesaler.model.HistoryRequestBody
import ir.cybevik.wholesaler.model.HistoryResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryViewModel(
    private val repository: HistoryRepository
) : ViewModel() {

    var driverName:String  =  "0"
    var driverCode: Int = 0
    var fewDays: Int = 0
    val customerId: Int =  MyApplication.sharedPreference.customerId
    var address: String = "0"
    /**
     * -1 means no status filter.
     */
    private var statusFilter: Int = -1

    private val _history = MutableLiveData<HistoryResponse>()
    val history: LiveData<HistoryResponse> = _history

    private val _filteredList = MutableLiveData<List<HistoryData>>()
    val filteredList: LiveData<List<HistoryData>> = _filteredList


    /**
     * Full list from the last successful load; filteredList is always derived from it, so filters
     * change without a new request.
     */
    private var originalList: List<HistoryData> = emptyList()
    private lateinit var  historyResult: APIResult<HistoryResponse>


    fun callHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            try {

                val body = HistoryRequestBody(driverName, address, driverCode, fewDays)
                historyResult = repository.getHistory(body)


                withContext(Dispatchers.Main) {
                    if (historyResult is APIResult.Success) {
                        originalList = (historyResult as APIResult.Success<HistoryResponse>).data!!.data
                        // Reapplies the last chosen status so a filter picked before or during a
                        // reload still holds on the new data.
                        applyFilter(statusFilter)
                    }
                }

            } catch (ex: Exception) {
                // On failure both lists keep their previous contents.
                ex.printStackTrace()
            }
        }
    }

    // Loads the details of the item at the given position once, if they are not loaded yet.
    fun getDetailsForVisibleItem(position: Int) {

        if (_filteredList.value?.get(position)?.detailsData == null) {


            var currentItem = _filteredList.value?.get(position) ?: return

            viewModelScope.launch(Dispatchers.IO) {

                val result = repository.getHistoryDetails(currentItem.id, currentItem.driverId)

                if (result  is APIResult.Success) {
                    currentItem.detailsData = result.data?.data

                    withContext(Dispatchers.Main) {
                        // A new list copy is published so observers receive a different instance
                        // rather than the same list. The list may have been filtered or reloaded
                        // meanwhile, so the item is looked up again here on the main thread, where
                        // the list is set; one it no longer holds is skipped.
                        val currentList = _filteredList.value?.toMutableList()
                        val index = currentList?.indexOfFirst { it === currentItem } ?: -1
                        if (index != -1) currentList?.set(index, currentItem)
                        // LiveData.value may only be set on the main thread.
                        _filteredList.value = currentList!!
                    }
                }

            }
        }




   }


    fun applyFilter(status: Int) {
        // Stored so callHistory can reapply it once new data arrives.
        statusFilter = status

        val filtered = if (status == -1) {
            originalList
        } else {
            originalList.filter { it.status == status }
        }

        _filteredList.value = filtered
    }

}
