/*
 * Holds the state of a wholesale service request while the user fills it in, and talks to the
 * repository and the local Room database on its behalf. Screens set the public fields one by one,
 * and register() then reads them all into a single RegisterServiceBody. getAddress() fetches the
 * customer's saved addresses, rebuilds the history table, and publishes the response through
 * getAddresses. checkArea() validates typed addresses, and any address without a station falls
 * through to a Neshan search. Network calls run on Dispatchers.IO, and their results are posted to
 * LiveData on Dispatchers.Main.
 */
package ir.cybevik.wholesaler.fragment.request.viewModel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.cybevik.wholesaler.app.APIResult
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.cityId
import ir.cybevik.wholesaler.app.SharedPreference.customerMobile
import ir.cybevik.wholesaler.app.SharedPreference.customerPhoneNumber
import ir.cybevik.wholesaler.app.SharedPreference.fixedMessage
import ir.cybevik.wholesaler.dataBase.HistoryAddressTable
import ir.cybevik.wholesaler.fragment.request.repository.RequestRepository
import ir.cybevik.wholesaler.model.Address
import ir.cybevik.wholesaler.model.AreaResponse
import ir.cybevik.wholesaler.model.GetCustomerResponse
import ir.cybevik.wholesaler.model.GetServiceData
import ir.cybevik.wholesaler.model.NeshanResponse
import ir.cybevik.wholesaler.model.RegisterServiceBody
import ir.cybevik.wholesaler.model.SetAreaRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONArray

class RequestViewModel(private val repository: RequestRepository) : ViewModel() {
    var originAddressId = 0
    var originAddressLat = 0.0
    var originAddressLng = 0.0
    var sourceStation = 0
    var firstDestination = Address()
    var secondDestination = Address()
    var thirdDestination = Address()
    var selectedWeight = 0
    var selectedValue = 0
    var selectedCargo = 0
    var selectedStopTime = 0
    /**
     * Read from Room once, when the view model is built, so it holds the first car class the table
     * returns at that moment.
     */
    var selectedCarClassId = MyApplication.roomDatabase.carClassDao().getFirstCarClassId()
    var selectedCarTypeId = 0
        set(value) {
            field = value
            Log.i("RequestViewModel", "setSelectedCarTypeId: ${field}")
        }
    var selectedPaymentSide = 0
    /**
     * Kept private behind a getter so that only editOriginFlag(Boolean) can change it; register()
     * sends it as 1 or 0.
     */
    private var _editOriginFlag = false
    val editOriginFlag: Boolean
        get() = _editOriginFlag
    var driverHelp = 0

    var returnBack = 0
    var destinations = com.google.gson.JsonArray()
    var fixedMessage = ""
    var normalMessage = ""
    var discountCode = ""
    var originAddress = ""
    var selectedServiceCount = 1

    /**
     * Maps each field id to whether a check for that field is running, so several address inputs
     * can show their own spinners at the same time.
     */
    private val _loadingStates = MutableStateFlow<Map<Int, Boolean>>(mutableMapOf())
    val loadingStates: StateFlow<Map<Int, Boolean>> = _loadingStates

    private val _areaResponse = MutableLiveData<AreaResponse>()
    val areaResponse: LiveData<AreaResponse> = _areaResponse

    var selectedCheckout = 1

    private val _getAddresses = MutableLiveData<GetCustomerResponse>()
    val getAddresses: LiveData<GetCustomerResponse> = _getAddresses

    private val _neshanResponse = MutableLiveData<NeshanResponse>()
    val neshanResponse: LiveData<NeshanResponse> = _neshanResponse

    private val _registerService = MutableLiveData<String>()
    val registerService: LiveData<String> = _registerService

    fun editOriginFlag(editOriginFlag: Boolean) {
        _editOriginFlag = editOriginFlag
    }

    /**
     * Clears only the route fields, the service count, the stop time and the payment side; the
     * car, cargo, weight, messages and originAddressId keep their values. Note that
     * selectedStopTime becomes 1 here although its initial value is 0.
     */
    fun resetVariables() {
        destinations = com.google.gson.JsonArray()
        firstDestination = Address()
        secondDestination = Address()
        thirdDestination = Address()
        selectedServiceCount =1
        selectedStopTime = 1
        selectedPaymentSide = 0
        originAddressLat = 0.0
        originAddressLng = 0.0
    }


    private fun setLoading(fieldId: Int, isLoading: Boolean) {
        // Builds a new map on every change, so the StateFlow emits a fresh value instead of the
        // same mutated instance.
        _loadingStates.update { currentMap ->
            currentMap.toMutableMap().apply { this[fieldId] = isLoading }
        }
    }

    fun checkArea(fieldId: Int, area: SetAreaRequest) {
        // Input that is blank or shorter than four characters after trimming is ignored and starts
        // no loading state. For example, "ab " trims to length 2 and returns here.
        if(area.address.trim().isEmpty())return
        if (area.address.trim().length < 4)return

        setLoading(fieldId, true)

        viewModelScope.launch(Dispatchers.IO){
            val res=repository.checkArea(area)
            // The loading flag is cleared whether the call succeeded or failed; a failed call
            // posts nothing else.
            setLoading(fieldId,false)
            withContext(Dispatchers.Main){
                if (res is APIResult.Success){
                    // Elvis binds tighter than ==, so a missing station code counts as 0. A
                    // response with no station is therefore sent to the Neshan search, and only a
                    // nonzero code is published as an area.
                    if (res.data?.data?.stationCode ?:0==0){
                        // در صورتی که شماره ایستگاه ۰ باشد آدرس در نشان جستجو می‌شود
                        searchAddressOnNeshan(area.address.trim())
                    }else{
                        _areaResponse.value=res.data!!
                    }
                }
            }
        }



    }

    /**
     * A getter, so it queries Room again on every access, on whatever thread reads it; 1 selects
     * the saved origin rows.
     */
    val recentOrigins: List<HistoryAddressTable>
        get() = MyApplication.roomDatabase.historyAddressDao().getAddresses(1)

    val recentDestinations: List<HistoryAddressTable>
        get() = MyApplication.roomDatabase.historyAddressDao().getAddresses(0)

    /**
     * Runs the whole request on IO and catches any exception, so a failed fetch only logs and
     * leaves getAddresses unchanged.
     */
    fun getAddress() {
        viewModelScope.launch (Dispatchers.IO){
            try{
                val res=repository.getService()
                withContext(Dispatchers.Main){
                    if (res is APIResult.Success){
                        if (res.data?.data!=null){
                            // Origins must be parsed first, because parseOriginAddresses clears
                            // the history table and the destination rows are added to it
                            // afterwards.
                            parseOriginAddresses(res.data.data)

                            parseDestinationAddresses(res.data.data.destination.toString())

                            // The fixed message goes to shared preferences; the fixedMessage field
                            // that register() sends is not touched here.
                            MyApplication.sharedPreference.fixedMessage = res.data.data.fixedMessage
                            _getAddresses.value=res.data
                        }
                    }
                }

            }catch (e:Exception){
                Log.e("TAG","getAddress: "+e.message)
            }
        }

    }

    fun parseOriginAddresses(data: GetServiceData) {
        val roomDatabase = MyApplication.roomDatabase

        // Every stored row, destinations included, is wiped before the new server data is written.
        roomDatabase.historyAddressDao().clearTable()

        try {
            // ایجاد داده‌ی آدرس مبدأ محلی و ذخیره در دیتابیس
            val currentOrigin = HistoryAddressTable(
                id = data.sourceAddressId,
                address = data.sourceAddress,
                stationName = data.sourceName,
                stationCode = data.sourceCode,
                isOrigin = 2, // ۲ به معنی آدرس مبدأ فعلی
                lat = data.sourceLat,
                lng = data.sourceLong
            )
            roomDatabase.historyAddressDao().insert(currentOrigin)


            // پردازش JSON آرایه‌ای مبدا

            val originArray = JSONArray(data.origin.toString())

            // Each entry has its own try block, so one malformed object is skipped while the rest
            // are still inserted.
            for (i in 0 until originArray.length()) {
                try {
                    val obj = originArray.getJSONObject(i)
                    val stationCode = obj.getInt("stationCode")
                    val lat = obj.getDouble("lat")



                    // در صورتی که شماره ایستگاه ۰ و lat برابر ۰ باشد، نادیده گرفته می‌شود
                    if (stationCode == 0 && lat == 0.0) continue

                    // A row is dropped only when both the station code and lat are zero. For
                    // example, {stationCode 0, lat 35.7} is still stored.
                    val item = HistoryAddressTable(
                        id = obj.getInt("addressId"),
                        address = obj.getString("address"),
                        stationName = obj.getString("stationName"),
                        stationCode = stationCode,
                        isOrigin = 1,
                        lat = lat,
                        lng = obj.getDouble("long")
                    )
                    roomDatabase.historyAddressDao().insert(item)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds rows with isOrigin 0 without clearing the table first, so it depends on
     * parseOriginAddresses having cleared it. Building the JSONArray is outside any try, so an
     * unparsable string throws to the caller.
     */
    fun parseDestinationAddresses(jsonString: String) {
        val roomDatabase = MyApplication.roomDatabase

        val destinationArray = JSONArray(jsonString)

        for (i in 0 until destinationArray.length()) {
            try {
                val obj = destinationArray.getJSONObject(i)

                val stationCode = obj.getInt("stationCode")
                val lat = obj.getDouble("lat")



            // در صورتی که شماره ایستگاه ۰ و lat برابر ۰ باشد، نادیده گرفته می‌شود
            if (stationCode == 0 && lat == 0.0) continue

            val item = HistoryAddressTable(
                id = obj.getInt("addressId"),
                address = obj.getString("address"),
                stationName = obj.getString("stationName"),
                stationCode = stationCode,
                isOrigin = 0,
                lat = lat,
                lng = obj.getDouble("long")
            )
            roomDatabase.historyAddressDao().insert(item)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
    fun searchAddressOnNeshan(text: String){
    viewModelScope.launch(Dispatchers.IO){
        val res = repository.searchAddress(text)
        withContext(Dispatchers.Main){
            if (res is APIResult.Success){
                // Drops results whose neighbourhood is null before publishing them, so observers
                // get only the filtered list.
                val newList = res.data!!.items.filter {
                    it.neighbourhood != null
                }
                _neshanResponse.value=NeshanResponse(
                    items = newList
                )

            }
        }
    }

}


fun register(){
    viewModelScope.launch(Dispatchers.IO) {

        // A missing phone or mobile is sent as a single space rather than null.
        val phone = MyApplication.sharedPreference.customerPhoneNumber ?: " "
        val mobile = MyApplication.sharedPreference.customerMobile ?: " "
        val carTypeName =
            MyApplication.roomDatabase.carTypeDao().getCarTypeName(selectedCarTypeId)
        var cargoName = ""
        // Cargo id 0 means no cargo was chosen, so the name stays empty and the DAO is not
        // queried.
        if (selectedCargo != 0) {
            cargoName =MyApplication. roomDatabase.cargoTypeDao().getCargoTypeName(selectedCargo)
        }

        val editOrigin = if (editOriginFlag) 1 else 0
        val cityId = MyApplication.sharedPreference.cityId

        val body = RegisterServiceBody(
            phoneNumber = phone,
            mobile = mobile,
            sourceStation = sourceStation,
            sourceAddressId = originAddressId,
            sourceAddress = originAddress,
            sourceLat = originAddressLat,
            sourceLong = originAddressLng,
            destinations = destinations,
            editOriginFlag = editOrigin,
            count = selectedServiceCount,
            carTypeId = selectedCarTypeId,
            carTypeName = carTypeName,
            stopTime = selectedStopTime,
            driverHelp = driverHelp,
            weight = selectedWeight,
            costId = selectedValue,
            paymentSide = selectedPaymentSide,
            description = normalMessage,
            discountCode = discountCode,
            cargoId = selectedCargo,
            cargoName = cargoName,
            fixedMessage = fixedMessage,
            returnBack = returnBack,
            checkoutId = selectedCheckout,
            carClass = selectedCarClassId,
            cityId = cityId,
            isWholesale = 1,
            tipDate = 0,
            loadId = 0,
            loadRefNo = ""
        )

        val res=repository.registerService(body)

        withContext(Dispatchers.Main){
            if (res is APIResult.Success){

                // An empty string signals success and an error result publishes its message; any
                // other result publishes nothing.
                _registerService.value=""
            }else if (res is APIResult.Error){
                _registerService.value= res.message
            }
        }
    }
}


}
