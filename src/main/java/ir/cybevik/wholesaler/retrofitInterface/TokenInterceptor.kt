/*
 * Intercepts every OkHttp call to add the stored id and access tokens as headers. It also fails
 * the call at once when there is no network. On a 401, 402 or 403 it suspends on refreshToken,
 * which writes new tokens into shared preferences, and then repeats the request with those stored
 * values, so the refresh must finish before the retry reads them. A 404, 422 or 500 posts an
 * ErrorDialog to the main thread and fails the call with an IOException. A refused refresh clears
 * both tokens, tells MainViewModel and replaces the screen with LoginFragment.
 */
package ir.cybevik.wholesaler.retrofitInterface

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.activity.viewModel.MainViewModel
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.accessToken
import ir.cybevik.wholesaler.app.SharedPreference.idToken
import ir.cybevik.wholesaler.app.SharedPreference.refreshToken
import ir.cybevik.wholesaler.dialog.ErrorDialog
import ir.cybevik.wholesaler.fragment.login.LoginFragment
import ir.cybevik.wholesaler.helper.CheckNetworkConnection
import ir.cybevik.wholesaler.helper.FragmentHelper
import ir.cybevik.wholesaler.model.RefreshTokenRequestBody
import ir.cybevik.wholesaler.model.RefreshTokenResponse
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Call
import retrofit2.Callback

class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // The connectivity check runs before any header is built, so an offline call never reaches
        // chain.proceed and fails with NoConnectivityException.
        if (!CheckNetworkConnection.isNetworkAvailable(MyApplication.context)) {
            throw NoConnectivityException()
        }

        // Both header values are read with !!, so a null token throws NullPointerException before
        // sending; an empty string is still sent as an empty header value.
        val newRequest: Request = chain.request().newBuilder()
            .addHeader("id_token", MyApplication.sharedPreference.idToken!!)
            .addHeader("Authorization", MyApplication.sharedPreference.accessToken!!)
            .build()

        val response = chain.proceed(newRequest)

        when (response.code) {
            401, 402, 403 -> {
                // Refresh the tokens and, on success, repeat the request with the new ones
                val retriedResponse: Deferred<Response> =
                    GlobalScope.async {
                        // The coroutine waits here until the enqueue callback resumes it, so the
                        // stored tokens are already overwritten when the retry below reads them.
                        val refreshResult = refreshToken()
                        if (refreshResult) {
                            // The refused response must be closed before the chain proceeds again.
                            response.close()
                            // chain.request() gives the request as it came into this interceptor,
                            // without the headers added above, so the retry carries only the fresh
                            // values; its status code is not examined again, so it reaches the
                            // caller whatever it is.
                            chain.proceed(
                                chain.request().newBuilder()
                                    .addHeader(
                                        "id_token",
                                        MyApplication.sharedPreference.idToken!!
                                    )
                                    .addHeader(
                                        "Authorization",
                                        MyApplication.sharedPreference.accessToken!!
                                    )
                                    .build()
                            )
                        } else {
                            // On a failed refresh the refused response is returned open and
                            // unchanged, so the caller still sees the original 401, 402 or 403.
                            response
                        }
                    }
                // Blocks the OkHttp thread until the refresh and any retry have finished, then
                // hands the caller the repeated call's response (or the refused one).
                return runBlocking { retriedResponse.await() }
            }
            404 -> {
                // The dialog is posted to the main thread, but the exception below is thrown at
                // once without waiting for it. It is an IOException, so an enqueued call gets it in
                // onFailure; the body is closed first.
                GlobalScope.launch(Dispatchers.Main) {
                    val dialog = ErrorDialog()
                    dialog
                        .setTitle(MyApplication.currentActivity.resources.getString(R.string.error_404))
                        .setMessage(response.message)
                        .setPositiveButton(MyApplication.currentActivity.resources.getString(R.string.close)) { }
                        .show()
                }
                response.close()
                throw IOException("404 not found")
            }
            // Handled like 404 but with the error_422 title: dialog posted, body closed,
            // IOException thrown.
            422 -> {
                GlobalScope.launch(Dispatchers.Main) {
                    val dialog = ErrorDialog()
                    dialog
                        .setTitle(MyApplication.currentActivity.resources.getString(R.string.error_422))
                        .setMessage(response.message)
                        .setPositiveButton(MyApplication.currentActivity.resources.getString(R.string.close)) { }
                        .show()
                }
                response.close()
                throw IOException("422 not found")

            }
            500 -> {

                // This case launches in a new CoroutineScope on the main dispatcher rather than
                // GlobalScope; the dialog is still not awaited before the throw.
                CoroutineScope(Dispatchers.Main).launch {
                    val dialog = ErrorDialog()
                    dialog
                        .setTitle(MyApplication.currentActivity.resources.getString(R.string.error_500))
                        .setMessage(response.message)
                        .setPositiveButton(MyApplication.currentActivity.resources.getString(R.string.close)) { }
                        .show()
                }
                response.close()
                throw IOException("500 Server error")
            }
        }
        // Every other code, such as 200 or 400, passes through untouched and open.
        return response
    }

    /**
     * Turns the Retrofit enqueue callback into a suspending result on Dispatchers.IO. It yields
     * true only for a successful HTTP code whose body has success set; every other path yields
     * false.
     */
    private suspend fun refreshToken(): Boolean {
        return withContext(Dispatchers.IO) {
            suspendCoroutine {
                try {
                    // The refresh token is read with !!; a null value throws inside this try, and
                    // the catch turns that into false.
                    MyApplication.hawkeyeInterface.refreshToken(
                        RefreshTokenRequestBody(
                            MyApplication.sharedPreference.refreshToken!!,
                            MyApplication.context.packageName
                        )
                    ).enqueue(object : Callback<RefreshTokenResponse> {
                        override fun onResponse(
                            call: Call<RefreshTokenResponse>,
                            response: retrofit2.Response<RefreshTokenResponse>
                        ) {
                            if (response.isSuccessful) {
                                response.body()!!.apply {
                                    if (this.success) {
                                        // The fields of data are stored as they arrive, so a null
                                        // data object stores null for both tokens.
                                        MyApplication.sharedPreference.idToken = this.data?.id_token
                                        MyApplication.sharedPreference.accessToken = this.data?.access_token
                                        it.resume(true)
                                    } else {
                                        // Empty strings rather than null keep the !! reads in
                                        // intercept from throwing on later requests; those
                                        // requests then go out with empty headers.
                                        MyApplication.sharedPreference.idToken = ""
                                        MyApplication.sharedPreference.accessToken = ""
                                        // The login screen must not take an earlier app-info success for its own.
                                        ViewModelProvider(MyApplication.currentActivity as FragmentActivity)[MainViewModel::class.java].sessionRefused()
                                        // Navigation to the login screen happens before the
                                        // resume, so the interceptor's caller receives the refused
                                        // response after the screen has already changed.
                                        FragmentHelper.toFragment(MyApplication.currentActivity,LoginFragment()).replace()
                                        it.resume(false)
                                    }
                                }
                            } else {
                                MyApplication.sharedPreference.idToken = ""
                                MyApplication.sharedPreference.accessToken = ""
                                // The login screen must not take an earlier app-info success for its own.
                                ViewModelProvider(MyApplication.currentActivity as FragmentActivity)[MainViewModel::class.java].sessionRefused()
                                FragmentHelper.toFragment(MyApplication.currentActivity,LoginFragment()).replace()
                                it.resume(false)
                            }
                        }

                        // A transport failure of the refresh call leaves the stored tokens and the
                        // current screen as they were and only reports false.
                        override fun onFailure(call: Call<RefreshTokenResponse>, t: Throwable) {
                            it.resume(false)
                        }
                    })
                } catch (e: Exception) {
                    // Exceptions raised while building or enqueuing the refresh call are printed
                    // and reported as a failed refresh, so intercept returns the refused response.
                    e.printStackTrace()
                    it.resume(false)
                }
            }
        }
    }
}
