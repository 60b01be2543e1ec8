/*
 * Fetches a service history list, or the details of one history entry, through
 * MyApplication.baseApi and wraps each outcome in APIResult Success or Error. Both methods run the
 * call synchronously with execute, so the calling thread blocks until a response or an exception
 * arrives. On NoConnectivityException each method suspends on Main behind an ErrorDialog. It
 * resumes only when the retry button is tapped, with whatever a fresh call to the same method
 * returns. Any other exception becomes an Error.
 */
package ir.cybevik.wholesaler.fragment.history

import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.APIResult
import ir.cybevik.wholesaler.app.APIResult.Error
import ir.cybevik.wholesaler.app.APIResult.Success
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.dialog.ErrorDialog
import ir.cybevik.wholesaler.model.HistoryDetailsResponse
import ir.cybevik.wholesaler.model.HistoryRequestBody
import ir.cybevik.wholesaler.model.HistoryResponse
import ir.cybevik.wholesaler.retrofitInterface.NoConnectivityException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryRepository {

     suspend fun getHistory(historyRequestBody: HistoryRequestBody) : APIResult<HistoryResponse> {

        try {

            val call = MyApplication.baseApi.getHistory(historyRequestBody)
            // execute blocks the current thread; this method does not switch to Dispatchers.IO
            // itself.
            val response = call.execute()
            return if (response.isSuccessful) {

                // body() can be null even on success; Success wraps it as it is.
                Success(response.body())
            } else {
                // For example, a 404 with message Not Found gives Error("Not Found",
                // Exception("Error 404 Not Found")).
                Error(
                       response.message(),
                    Exception("Error ${response.code()} ${response.message()}")
                )
            }


        }catch (e:Exception){
            e.printStackTrace()
            // Only connectivity failures show the retry dialog; every other exception returns
            // its Error below.
            if (e is NoConnectivityException) {

                 // The dialog is a UI component, so it has to be built and shown on Main. This call
                 // waits for the retry, which runs in its own IO scope, and returns its result.
                 return withContext(Main) { suspendCoroutine { continuation ->
                    ErrorDialog()
                        .setMessage(MyApplication.context.getString(R.string.no_connectio_check_connection))
                        .setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) {

                            // The retry is a recursive call. If the connection is still down, it
                            // shows another dialog, and this continuation waits for that whole
                            // chain to finish.
                            CoroutineScope(Dispatchers.IO).launch {
                                 continuation.resume(getHistory(historyRequestBody))
                            }

                        }.show()

                } }
            }
            // Falls back to a fixed text when the exception has no message.
            return Error(e.message ?: "Unknown Error-get history", e)
        }


    }

    suspend fun getHistoryDetails(serviceId: Int, driverId: Int) : APIResult<HistoryDetailsResponse>{

        try {
            val call= MyApplication.baseApi.getHistoryDetails(serviceId,driverId)
            val response=call.execute()
            // Unlike getHistory, a failed status here gives a fixed message with no status code or
            // cause.
            return if(response.isSuccessful) Success( response.body()) else Error("get history details failed")
        }catch (e:Exception)
        {

            e.printStackTrace()
            if (e is NoConnectivityException) {
                // As in getHistory, the retried call's result is this call's result.
                return withContext(Main) { suspendCoroutine { continuation ->
                    ErrorDialog()
                        .setMessage(MyApplication.context.getString(R.string.no_connectio_check_connection))
                        .setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) {

                            CoroutineScope(Dispatchers.IO).launch {
                                continuation.resume(getHistoryDetails(serviceId,driverId))
                            }
                        }.show()

                } }
            }
        }
        // Reached only when the caught exception was not a connectivity failure.
        return Error("Unknown Error-get history details")
    }

}
