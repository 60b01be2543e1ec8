/*
 * Fetches the app's startup configuration from the server, saves it to shared preferences and the
 * Room database, and then decides which dialog or screen comes next. fetchAppInfo sets Loading and
 * calls getAppInfo on an IO coroutine. It then passes the response to handleAppInfoResponse on
 * Main, which writes the data back on IO before checking the block, password-change and update
 * flags in that order. Observers of appInfoResponse get the outcome as Loading, Success or Error.
 * For an optional update, Success waits until the user picks continue in the update dialog.
 */
package ir.cybevik.wholesaler.activity.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.cityId
import ir.cybevik.wholesaler.app.SharedPreference.cityLat
import ir.cybevik.wholesaler.app.SharedPreference.cityLng
import ir.cybevik.wholesaler.app.SharedPreference.cityName
import ir.cybevik.wholesaler.app.SharedPreference.companyNumber
import ir.cybevik.wholesaler.app.SharedPreference.customerId
import ir.cybevik.wholesaler.app.SharedPreference.customerMobile
import ir.cybevik.wholesaler.app.SharedPreference.customerName
import ir.cybevik.wholesaler.app.SharedPreference.customerPhoneNumber
import ir.cybevik.wholesaler.app.SharedPreference.neshanApiKey
import ir.cybevik.wholesaler.app.SharedPreference.pushId
import ir.cybevik.wholesaler.app.SharedPreference.refreshHistoryInterval
import ir.cybevik.wholesaler.app.SharedPreference.serviceCancelationTime
import ir.cybevik.wholesaler.app.SharedPreference.supportNumber
import ir.cybevik.wholesaler.app.SharedPreference.userId
import ir.cybevik.wholesaler.dataBase.CargoCostTable
import ir.cybevik.wholesaler.dataBase.CargoTypeTable
import ir.cybevik.wholesaler.dataBase.CargoWeightTable
import ir.cybevik.wholesaler.dataBase.CarClassTable
import ir.cybevik.wholesaler.dataBase.CarTypeTable
import ir.cybevik.wholesaler.dataBase.CheckOutCargoCustomerTable
import ir.cybevik.wholesaler.dataBase.CityTable
import ir.cybevik.wholesaler.dataBase.ComplaintReasonTable
import ir.cybevik.wholesaler.dataBase.ReasonCancelTable
import ir.cybevik.wholesaler.dialog.DownloadUpdateDialog
import ir.cybevik.wholesaler.dialog.ErrorDialog
import ir.cybevik.wholesaler.dialog.GeneralDialog
import ir.cybevik.wholesaler.fragment.login.LoginFragment
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.model.AppInfoRequestBody
import ir.cybevik.wholesaler.model.AppInfoResponse
import ir.cybevik.wholesaler.retrofitInterface.NoConnectivityException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import retrofit2.Response

class MainViewModel : ViewModel() {


    /**
     * Only this class sets values here; outside code reads the same object through
     * appInfoResponse, which is typed as the read-only LiveData.
     */
    private val _appInfoResponse = MutableLiveData<AppIntoResource>()
    val appInfoResponse: LiveData<AppIntoResource> = _appInfoResponse

    val refreshHistoryList: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * A retry from the connectivity dialog calls this method again, which starts a new coroutine
     * and sets Loading again.
     */
    fun fetchAppInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // Setting value directly requires the main thread, which is why this step switches off
            // IO before the blocking call that follows.
            withContext(Dispatchers.Main) { _appInfoResponse.value = AppIntoResource.Loading }
            try {
                val response = getAppInfo()
                // The handler runs inside this try, so its exceptions reach the catch below as
                // well. It needs Main because it sets LiveData values and shows dialogs; it stores
                // the lists on IO itself.
                withContext(Dispatchers.Main) { handleAppInfoResponse(response) }
            } catch (e: Exception) {
                e.printStackTrace()
                // Only a connectivity failure gets a retry dialog. Any other exception, including
                // a parse error from the handler, ends in Error, so observers stop waiting.
                if (e is NoConnectivityException)
                    withContext(Dispatchers.Main) {

                        ErrorDialog().setMessage(MyApplication.context.getString(R.string.no_connectio_check_connection))
                            .setPositiveButton(
                                MyApplication.context.resources.getString(
                                    R.string.tryagain
                                )
                            ) {
                                // No Error is set on the connectivity path, so observers keep
                                // seeing Loading until this retry produces a new result.
                                fetchAppInfo()
                            }.show()

                    }
                else withContext(Dispatchers.Main) {
                    // An exception without a message is reported as "Unknown Error", so Error
                    // always carries a non-null string.
                    _appInfoResponse.value = AppIntoResource.Error(e.message ?: "Unknown Error")
                }
            }
        }
    }

    /**
     * A refused session leaves app info unanswered, so a login screen shown next starts afresh.
     * Posted, as the token refresh answers on a network thread.
     */
    fun sessionRefused() {
        // With postValue, if several posts arrive before the main thread runs, observers receive
        // only the last one.
        _appInfoResponse.postValue(AppIntoResource.Error("session refused"))
    }

    /**
     * Sends the installed build's versionCode and blocks on execute(), so it must run off the main
     * thread, as fetchAppInfo does on IO. Any exception it throws is handled by fetchAppInfo's
     * catch.
     */
    private fun getAppInfo(): Response<AppInfoResponse> {

        val pkgInfo = MyApplication.context.packageManager.getPackageInfo(
            MyApplication.context.packageName, 0
        )
        return MyApplication.baseApi.appInfo(
            appInfoRequestBody = AppInfoRequestBody(versionCode = pkgInfo.versionCode)
        ).execute()

    }


    /**
     * There are three outcomes: a non-2xx HTTP status, a null body or success false, and a good
     * body. Only a good body stores data and reaches the flag checks.
     */
    private suspend fun handleAppInfoResponse(response: Response<AppInfoResponse>) {



        // isSuccessful covers 2xx codes only; a 500, for example, ends as Error("Failed to fetch
        // app info: HTTP 500").
        if (response.isSuccessful) {
            val appInfo = response.body()
            // A null body and a body with success false both get the same generic Error below, so
            // observers cannot tell the two apart.
            if (appInfo != null && appInfo.success) {


                // Stored off the main thread: the lookup lists and cities go to the database.
                withContext(Dispatchers.IO) {
                    // All preference writes finish before any list is parsed. If a later parse
                    // throws, the preferences stay saved, the tables already inserted stay
                    // inserted, and the whole call still ends in Error.
                    MyApplication.sharedPreference.customerPhoneNumber = appInfo.data.customerPhoneNumber

                    MyApplication.sharedPreference.customerMobile = appInfo.data.customerMobile

                    MyApplication.sharedPreference.neshanApiKey = appInfo.data.neshanApiKey


                    MyApplication.sharedPreference.customerName = appInfo.data.name

                    MyApplication.sharedPreference.customerId = appInfo.data.customerId

                    MyApplication.sharedPreference.supportNumber = appInfo.data.customerUnitNumber

                    MyApplication.sharedPreference.companyNumber = appInfo.data.voipLineNumber

                    MyApplication.sharedPreference.serviceCancelationTime = appInfo.data.serviceCancelationTime

                    MyApplication.sharedPreference.pushId = appInfo.data.pushId

                    MyApplication.sharedPreference.userId = appInfo.data.userId

                    MyApplication.sharedPreference.refreshHistoryInterval = appInfo.data.refreshHistoryInterval



                    // Each lookup list arrives as a JSON string. The anonymous TypeToken subclass
                    // keeps the generic List element type, which Gson needs in order to build
                    // table rows and not untyped maps.
                    val complaintJson = appInfo.data.complaintTypeCustomer
                    val typeReason = object : TypeToken<List<ComplaintReasonTable>>() {}.type
                    val reasons : List<ComplaintReasonTable> = Gson().fromJson(complaintJson, typeReason)
                    val dao = MyApplication.roomDatabase.complaintReasonDao()
                    dao.insertReason(reasons)



                    // Car classes are inserted here as whole rows straight from the response; the
                    // merge in parseCarClass, which keeps alwaysActive, is not used on this path.
                    val carClassjson = appInfo.data.carClass
                    val typecarclass = object : TypeToken<List<CarClassTable>>() {}.type
                    val carClasses : List<CarClassTable> = Gson().fromJson(carClassjson, typecarclass)
                    val carClassdao = MyApplication.roomDatabase.carClassDao()
                    carClassdao.insertAll(carClasses)


                    val carTypejson = appInfo.data.carType
                    val typecartype = object : TypeToken<List<CarTypeTable>>() {}.type
                    val carTypes : List<CarTypeTable> = Gson().fromJson(carTypejson, typecartype)
                    val cartypedao = MyApplication.roomDatabase.carTypeDao()
                    cartypedao.insertAllTypes(carTypes)


                    val cargoTypejson = appInfo.data.cargo
                    val typecargotype = object : TypeToken<List<CargoTypeTable>>() {}.type
                    val cargoTypes : List<CargoTypeTable> = Gson().fromJson(cargoTypejson, typecargotype)
                    val cargoTypedao = MyApplication.roomDatabase.cargoTypeDao()
                    cargoTypedao.insertAll(cargoTypes)


                    val checkoutcargoCustomerjson = appInfo.data.checkoutCargoCustomer
                    val typecheckoutcargocustomer = object : TypeToken<List<CheckOutCargoCustomerTable>>() {}.type
                    val checkoutcargocustomers : List<CheckOutCargoCustomerTable> = Gson().fromJson(checkoutcargoCustomerjson, typecheckoutcargocustomer)
                    val checkoutcargocustomerdao = MyApplication.roomDatabase.checkOutCargoCustomerDao()
                    checkoutcargocustomerdao.insertAll(checkoutcargocustomers)


                    val cargoCostjson = appInfo.data.cargoCost
                    val typecargocost = object : TypeToken<List<CargoCostTable>>() {}.type
                    val cargoCosts : List<CargoCostTable> = Gson().fromJson(cargoCostjson, typecargocost)
                    val cargoCostdao = MyApplication.roomDatabase.cargoCostDao()
                    cargoCostdao.insertAll(cargoCosts)


                    val cargoWeightjson = appInfo.data.cargoWeight
                    val typecargoweight = object : TypeToken<List<CargoWeightTable>>() {}.type
                    val cargoWeights : List<CargoWeightTable> = Gson().fromJson(cargoWeightjson, typecargoweight)
                    val cargoWeightdao = MyApplication.roomDatabase.cargoWeightDao()
                    cargoWeightdao.insertCargoWeight(cargoWeights)



                    val serviceCancel = appInfo.data.serviceCancelReason
                    val typeserviceCancel = object : TypeToken<List<ReasonCancelTable>>() {}.type
                    val cancelReason : List<ReasonCancelTable> = Gson().fromJson(serviceCancel, typeserviceCancel)
                    val reasonCanceldao = MyApplication.roomDatabase.reasonCancelDao()
                    reasonCanceldao.insertReason(cancelReason)


                    // Cities are read by hand with org.json, using the keys "id", "name", "lat"
                    // and "long". A missing key or a wrong type throws JSONException, which
                    // fetchAppInfo turns into Error.
                    val  cityJson = appInfo.data.city
                    val cityJsonArray = JSONArray(cityJson)
                    for (i in 0 until cityJsonArray.length()) {
                        val jsonObject = cityJsonArray.getJSONObject(i)
                        val cityId: Int = jsonObject.getInt("id")
                        val cityName: String = jsonObject.getString("name")
                        val lat: Double = jsonObject.getDouble("lat")
                        val lng: Double = jsonObject.getDouble("long")
                        val cityEntity = CityTable(cityId, cityName, lat, lng)
                        // Each city is inserted with its own DAO call, one per array element.
                        MyApplication.roomDatabase.cityDao().insertCity(cityEntity)
                    }

                    // When the server sends exactly one city there is nothing to choose, so that city
                    // is saved as the current one. With zero or several cities, no selection is
                    // stored.
                    if (cityJsonArray.length() == 1) {
                        val city = cityJsonArray.getJSONObject(0)
                        // Latitude and longitude are stored as strings, so a lat of 35.7 is saved
                        // as "35.7".
                        MyApplication.sharedPreference.cityId = city.getInt("id")
                        MyApplication.sharedPreference.cityName = city.getString("name")
                        MyApplication.sharedPreference.cityLat = city.getDouble("lat").toString()
                        MyApplication.sharedPreference.cityLng = city.getDouble("long").toString()
                    }
                }

                // Each flag counts only when it equals 1, and the first match wins, so a blocked
                // user never sees the password or update handling. On the block path no value is
                // set, so observers remain at Loading and the only way out is closing the
                // activity.
                if (appInfo.data.isBlock == 1) {
                    GeneralDialog().setMessage(MyApplication.currentActivity.getString(R.string.is_block))
                        .setPositiveButton(MyApplication.currentActivity.getString(R.string.close_app)) {
                            MyApplication.currentActivity.finish()
                        }.show()
                } else if (appInfo.data.changePassword == 1) {
                    // Replacing the screen with LoginFragment without a back-stack entry means
                    // Back cannot return to the previous screen. The Error keeps observers from
                    // going ahead as if the start had succeeded.
                    FragmentHelper.toFragment(MyApplication.currentActivity, LoginFragment())
                        .setAddToBackStack(false).replace()
                    _appInfoResponse.value = AppIntoResource.Error("password has been changed")
                } else if (appInfo.data.updateAvialable == 1) {
                    // Success is set only from the continue button of the optional dialog. A
                    // forced update never calls continueApp, so observers stay at Loading.
                    update(appInfo.data.forceUpdate, appInfo.data.updateUrl) {
                        _appInfoResponse.value = AppIntoResource.Success(appInfo.message)
                    }
                } else {
                    _appInfoResponse.value = AppIntoResource.Success(appInfo.message)
                }
            } else {
                _appInfoResponse.value = AppIntoResource.Error("App info response indicates failure")
            }
        } else {
            _appInfoResponse.value = AppIntoResource.Error("Failed to fetch app info: HTTP ${response.code()}")
        }
    }

    /**
     * An isForce of 1 shows the forced dialog, and any other value, 0 or 2 for example, shows the
     * optional one. Both dialogs offer the download of url. Only the optional one can call
     * continueApp; the forced one's second button finishes the activity.
     */
    private fun update(isForce: Int, url: String, continueApp: () -> Unit) {
        if (isForce == 1) {
            GeneralDialog().setMessage(MyApplication.currentActivity.getString(R.string.update_force_message))
                .setPositiveButton(MyApplication.currentActivity.getString(R.string.update)) {
                    // Starting the download does not call continueApp, so no Success follows from
                    // this button.
                    DownloadUpdateDialog().show(url)
                }.setNegativeButton(MyApplication.currentActivity.getString(R.string.close_app)) {
                    MyApplication.currentActivity.finish()
                }.show()
        } else {
            GeneralDialog().setMessage(MyApplication.currentActivity.getString(R.string.update_optional_message))
                .setPositiveButton(MyApplication.currentActivity.getString(R.string.update)) {
                    DownloadUpdateDialog().show(url)
                }.setNegativeButton(MyApplication.currentActivity.getString(R.string.continue_app)) {
                    continueApp()
                }.show()
        }
    }

    /**
     * Merges a fresh car-class list into stored rows by id. It only updates rows that already
     * exist: with stored ids 1 and 2 and a response holding 2 and 3, only row 2 changes, id 3 is
     * not inserted and row 1 stays as it was. It reads and writes Room synchronously.
     */
    private fun parseCarClass(apiResponse: String) {
        // Parse API response into a list of CarClassTable
        val listType = object : TypeToken<List<CarClassTable>>() {}.type
        // Malformed JSON makes Gson throw here, before any database read or write.
        val newCars: List<CarClassTable> = Gson().fromJson(apiResponse, listType)

        // Fetch existing cars from the database
        val existingCars = MyApplication.roomDatabase.carClassDao().getCars()

        // Compare and update
        newCars.forEach { newCar ->
            val existingCar = existingCars.find { it.id == newCar.id }
            if (existingCar != null) {
                // Car exists: take name and isActive from the response, keep the stored alwaysActive
                val updatedCar = CarClassTable(
                    newCar.id,
                    newCar.name,
                    newCar.isActive,
                    existingCar.alwaysActive
                )
                // Matching rows are written one update call at a time, not as a batch.
                MyApplication.roomDatabase.carClassDao().updateCarClass(updatedCar)
            }
        }
    }

}
