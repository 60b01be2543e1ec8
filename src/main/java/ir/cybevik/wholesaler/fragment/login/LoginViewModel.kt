/*
 * Drives the login screens: password login, asking the server to send a verification code to a
 * mobile number, checking that code, and registering. Each public action launches a coroutine on
 * the IO dispatcher and runs a blocking Retrofit call with execute(). It then switches to the main
 * thread and posts a LoginResult to that action's own LiveData. Password login, the code check and
 * registration store the three returned tokens in MyApplication.sharedPreference before posting
 * Success. A connectivity failure shows an ErrorDialog whose retry button calls the same action
 * again with the same body, and a separate timer posts mm:ss countdown strings.
 */
package ir.cybevik.wholesaler.fragment.login

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.accessToken
import ir.cybevik.wholesaler.app.SharedPreference.idToken
import ir.cybevik.wholesaler.app.SharedPreference.refreshToken
import ir.cybevik.wholesaler.dialog.ErrorDialog
import ir.cybevik.wholesaler.model.LoginRequestBody
import ir.cybevik.wholesaler.model.LoginResponse
import ir.cybevik.wholesaler.retrofitInterface.NoConnectivityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class LoginViewModel : ViewModel() {

    /**
     * Written only by handleLoginResponse and the password-login exception path, always through
     * value on the main thread.
     */
    private val _loginResult = MutableLiveData<LoginResult>()
    val loginResult: LiveData<LoginResult>
        get() = _loginResult

    /**
     * Outcome of loginWithMobile, the step that asks for a verification code; Success carries the
     * server's message text.
     */
    private val _getVerificationCodeResult = MutableLiveData<LoginResult>()
    val getVerificationCodeResult: LiveData<LoginResult>
        get() = _getVerificationCodeResult

    /**
     * Outcome of the code check; besides Success and server errors it can hold the marker
     * Error("customerExist").
     */
    private val _checkVerificationCode = MutableLiveData<LoginResult>()
    val checkVerificationCode: LiveData<LoginResult>
        get() = _checkVerificationCode

    private val _register = MutableLiveData<LoginResult>()
    val register: LiveData<LoginResult>
        get() = _register

    /**
     * A public var, so it could be replaced from outside; countdownTimer writes to it from a
     * background coroutine through postValue, with values such as "01:00" down to "00:00".
     */
    var loginTimer = MutableLiveData<String>()

    fun loginWithUsernameAndPassword(loginRequestBody: LoginRequestBody) {
        // execute() blocks its thread, so the call runs on IO; LiveData.value may only be set on
        // the main thread, which is why every result is posted inside
        // withContext(Dispatchers.Main).
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Any exception from the call, including NoConnectivityException, skips
                // handleLoginResponse and lands in the catch below.
                val response = login(loginRequestBody)
                withContext(Dispatchers.Main) {
                    handleLoginResponse(response)
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    // A connectivity failure offers a retry; any other exception is posted as an
                    // Error with its message.
                    when (exception) {
                        is NoConnectivityException -> {
                            // The retry lambda calls loginWithUsernameAndPassword again with the
                            // same body, which launches a fresh coroutine; if the device is still
                            // offline, another dialog appears.
                            ErrorDialog()
                                .setMessage(MyApplication.context.getString(R.string.no_connectio_check_connection))
                                .setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) { loginWithUsernameAndPassword(loginRequestBody) }
                                .show()
                        }
                        else -> _loginResult.value = LoginResult.Error(exception.message ?: "Unknown Error")
                    }
                }
            }
        }
    }

    fun loginWithMobile(loginRequestBody: LoginRequestBody) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MyApplication.baseApi.loginWithVerificationCode(loginRequestBody).execute()
                withContext(Dispatchers.Main) {
                    // Three outcomes: an HTTP success whose body has success true gives Success;
                    // an HTTP success with a null body or success false gives Error with the
                    // body's message or "Unknown Error"; an HTTP failure gives Error with
                    // response.message(), the HTTP status text.
                    if (response.isSuccessful) {
                        val loginResponse = response.body()
                        if (loginResponse != null && loginResponse.success) {
                            _getVerificationCodeResult.value = LoginResult.Success(loginResponse.message)
                        } else {
                            _getVerificationCodeResult.value =
                                LoginResult.Error(loginResponse?.message ?: "Unknown Error")
                        }
                    } else {
                        _getVerificationCodeResult.value = LoginResult.Error(response.message())
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    when (exception) {
                        is NoConnectivityException -> {
                            ErrorDialog()
                                .setMessage(MyApplication.context.getString(R.string.no_connectio_check_connection))
                                .setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) { loginWithMobile(loginRequestBody) }
                                .show()
                        }
                        else -> _getVerificationCodeResult.value = LoginResult.Error(exception.message ?: "Unknown Error")
                    }
                }
            }
        }
    }

    /**
     * execute() is synchronous, so this helper must run off the main thread; here it is called
     * only from the IO coroutine.
     */
    private fun login(loginRequestBody: LoginRequestBody) =
        MyApplication.baseApi.login(loginRequestBody).execute()

    fun checkVerificationCode(loginRequestBody: LoginRequestBody) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MyApplication.baseApi.checkVerificationCode(loginRequestBody).execute()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val loginResponse = response.body()
                        // If success is false, the chain below checks data.customerExist; only an
                        // explicit false, not null, yields the "customerExist" marker, and
                        // anything else falls back to the server message.
                        if (loginResponse != null && loginResponse.success) {
                            // The tokens are saved before Success is posted, so an observer that
                            // reacts to Success already finds them in the preferences.
                            MyApplication.sharedPreference.idToken = loginResponse.data.id_token
                            MyApplication.sharedPreference.accessToken = loginResponse.data.access_token
                            MyApplication.sharedPreference.refreshToken = loginResponse.data.refresh_token
                            _checkVerificationCode.value = LoginResult.Success(loginResponse.message)
                        } else if (loginResponse?.data != null && loginResponse.data.customerExist == false)
                            // the caller treats this error text as "customer has to register first"
                            _checkVerificationCode.value = LoginResult.Error("customerExist")
                        else
                            _checkVerificationCode.value = LoginResult.Error(loginResponse?.message ?: "Unknown Error")
                    } else {
                        // Non-2xx responses never reach the customerExist check, because that
                        // check reads only a parsed body.
                        _checkVerificationCode.value = LoginResult.Error(response.message())
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    when (exception) {
                        is NoConnectivityException -> {
                            ErrorDialog()
                                .setMessage(MyApplication.context.getString(R.string.no_connectio_check_connection))
                                .setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) { checkVerificationCode(loginRequestBody) }
                                .show()
                        }
                        else -> _checkVerificationCode.value = LoginResult.Error(exception.message ?: "Unknown Error")
                    }
                }
            }
        }
    }

    fun register(loginRequestBody: LoginRequestBody) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MyApplication.baseApi.register(loginRequestBody).execute()
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        val loginResponse = response.body()
                        if (loginResponse != null && loginResponse.success) {
                            // Registration logs the user in directly: the same three tokens are
                            // stored as on a successful login.
                            MyApplication.sharedPreference.idToken = loginResponse.data.id_token
                            MyApplication.sharedPreference.accessToken = loginResponse.data.access_token
                            MyApplication.sharedPreference.refreshToken = loginResponse.data.refresh_token
                            _register.value = LoginResult.Success(loginResponse.message)
                        } else {
                            _register.value =
                                LoginResult.Error(loginResponse?.message ?: "Unknown Error")
                        }
                    } else {
                        // The HTTP status text, which may be empty, is passed through unchanged as
                        // the error message.
                        _register.value = LoginResult.Error(response.message())
                    }
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    when (exception) {
                        is NoConnectivityException -> {
                            ErrorDialog()
                                .setMessage(MyApplication.context.getString(R.string.no_connectio_check_connection))
                                .setPositiveButton(MyApplication.context.resources.getString(R.string.tryagain)) { register(loginRequestBody) }
                                .show()
                        }
                        else -> _register.value = LoginResult.Error(exception.message ?: "Unknown Error")
                    }
                }
            }
        }
    }

    /**
     * Public and sets value directly, so it must be called on the main thread. For example, a 200
     * response whose body has success false and message "wrong password" posts Error("wrong
     * password").
     */
    fun handleLoginResponse(response: Response<LoginResponse>) {
        if (response.isSuccessful) {
            val loginResponse = response.body()
            if (loginResponse != null && loginResponse.success) {
                MyApplication.sharedPreference.idToken = loginResponse.data.id_token
                MyApplication.sharedPreference.accessToken = loginResponse.data.access_token
                MyApplication.sharedPreference.refreshToken = loginResponse.data.refresh_token
                // The log records only that tokens were stored, not their values.
                Log.i(
                    "TAG",
                    "handleLoginResponse: get refreshToken"
                )
                _loginResult.value = LoginResult.Success(loginResponse.message)
            } else {
                _loginResult.value = LoginResult.Error(loginResponse?.message ?: "Unknown Error")
            }
        } else {
            _loginResult.value = LoginResult.Error(response.message())
        }
    }

    /**
     * The countdown length is fixed at 60 seconds on every call.
     */
    fun startTimer() {
        countdownTimer(60)
    }

    /**
     * Each call launches an independent coroutine in GlobalScope, so it is not cancelled when the
     * ViewModel is cleared; two calls run two countdowns that both post to loginTimer.
     */
    private fun countdownTimer(seconds: Int) = GlobalScope.launch {
        // downTo is inclusive, so 60 seconds produces 61 strings, from "01:00" through "00:00".
        for (secondsLeft in seconds downTo 0) {
            // With 60 left this gives minutes 1 and seconds 0, shown as "01:00"; with 59 left it
            // gives "00:59".
            val minutes = secondsLeft / 60
            val remainSeconds = secondsLeft % 60
            // postValue is needed because this coroutine runs off the main thread; if several
            // values are posted before the main thread runs, observers see only the latest.
            loginTimer.postValue(String.format("%02d:%02d", minutes, remainSeconds))
            // The delay runs after every post, including "00:00", so the coroutine ends about a
            // second after the last string appears.
            delay(1000L)
        }
    }
}
