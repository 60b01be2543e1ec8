package ir.cybevik.wholesaler.fragment.request.repository

import android.util.Log

import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.APIResult
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.cityLat
import ir.cybevik.wholesaler.app.SharedPreference.cityLng
import ir.cybevik.wholesaler.app.SharedPreference.neshanApiKey
import ir.cybevik.wholesaler.dialog.ErrorDialog
import ir.cybevik.wholesaler.model.AreaResponse
import ir.cybevik.wholesaler.model.GetCustomerResponse
import ir.cybevik.wholesaler.model.NeshanResponse
import ir.cybevik.wholesaler.model.RegisterServiceBody
import ir.cybevik.wholesaler.model.RegisterServiceResponse
import ir.cybevik.wholesaler.model.SetAreaRequest
import ir.cybevik.wholesaler.retrofitInterface.NoConnectivityException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every call runs a blocking Retrofit execute(), so callers must invoke these off the main thread;
 * only the offline dialog switches to Main, and a call that shows it waits for its retry.
 */
class RequestRepository {

    suspend fun getService(): APIResult<GetCustomerResponse> {
        try {
            val result = MyApplication.baseApi.getService().execute()
            // Success needs both an HTTP 2xx and a body whose success flag is true; a null body
            // counts as failure.
            when {
                result.isSuccessful -> {
                    return if (result.body()?.success == true) {
                        APIResult.Success(result.body())
                    } else {
                        APIResult.Error("get customer response indicates failure")
                    }
                }

                else -> return APIResult.Error("Failed to fetch get customer: HTTP ${result.code()}")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Only NoConnectivityException shows the dialog; any other exception returns its
            // message, or the generic error below when it has none.
            if (e is NoConnectivityException) {
                // When offline, show a dialog offering to retry the request
                return withContext(Dispatchers.Main) { suspendCoroutine { continuation ->
                    ErrorDialog().setMessage(
                        MyApplication.context.getString(R.string.no_connectio_check_connection)
                    )
                        .setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) {
                            // Retry starts a fresh request on IO in a new scope; this call waits
                            // for it and returns its result.
                            CoroutineScope(Dispatchers.IO).launch {
                                continuation.resume(getService())
                            }
                        }
                        .show()
                } }
            }
            e.message?.let { return APIResult.Error(it, e) }
        }
        // Reached only after a caught exception without a message, since every other path
        // returns earlier.
        return APIResult.Error("Unknown Error-getCustomer")

    }

    suspend fun searchAddress(address: String): APIResult<NeshanResponse> {
        try {
            // Key, latitude and longitude are read from SharedPreference on each call and sent as
            // strings via toString().
            val result = MyApplication.neshanApi.search(
                MyApplication.sharedPreference.neshanApiKey.toString()
                , address
                , MyApplication.sharedPreference.cityLat.toString()
                , MyApplication.sharedPreference.cityLng.toString()
            ).execute()
            return when {
                // Any 2xx counts as success here, with no body success check, so the body may be
                // null.
                result.isSuccessful -> APIResult.Success(result.body())
                else -> APIResult.Error("search address failed")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            e.message?.let { return APIResult.Error(it, e) }
        }
        return APIResult.Error("Unknown Error-searchAddress")


    }

    suspend fun registerService(body: RegisterServiceBody): APIResult<RegisterServiceResponse> {
        try {
            val result = MyApplication.baseApi.registerService(body).execute()
            when {
                result.isSuccessful -> {
                    return if (result.body()?.success == true) {
                        APIResult.Success(result.body())
                    } else {
                        // The server's own message is preferred when the body carries one.
                        APIResult.Error(
                            result.body()?.message ?: "register response indicates failure"
                        )
                    }
                }

                else -> return APIResult.Error("Failed to fetch register response: HTTP ${result.code()}")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            if (e is NoConnectivityException) {
                // When offline, show a dialog offering to retry the request; its result is this
                // call's result.
                return withContext(Dispatchers.Main) { suspendCoroutine { continuation ->
                    ErrorDialog().setMessage(
                        MyApplication.context.getString(R.string.no_connectio_check_connection)
                    )
                        .setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) {
                            CoroutineScope(Dispatchers.IO).launch {
                                continuation.resume(registerService(body))
                            }
                        }
                        .show()
                } }
            }
            e.message?.let { return APIResult.Error(it, e) }
        }
        return APIResult.Error("Unknown Error-registerResponse")

    }

    /**
     * Not suspend and shows no offline dialog; an exception yields its message, or the generic
     * error when it has none.
     */
    fun checkArea(area: SetAreaRequest): APIResult<AreaResponse> {
        try {
            val result = MyApplication.baseApi.setArea(area).execute()
            when {
                result.isSuccessful -> {
                    return if (result.body()?.success == true) {
                        APIResult.Success(result.body())
                    } else {
                        APIResult.Error(result.body()?.message ?: "checkArea failure")
                    }
                }

                else -> return APIResult.Error(result.body()?.message ?: "checkArea failure")
            }

        } catch (e: Exception) {
            Log.e("checkArea", "checkArea", e)
            e.message?.let { return APIResult.Error(it, e) }
        }

        return APIResult.Error("Unknown Error-checkArea")
    }
}
