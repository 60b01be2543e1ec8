/*
 * At process start, fills the companion's shared static handles: the application context, the Room
 * database, the preferences and three Retrofit APIs, each on its own OkHttp client. It then starts
 * ACRA crash reporting and Sentry, which tags each event with the stored user. Other classes read
 * these lateinit fields directly, so they work only after onCreate has run; reading one earlier
 * throws UninitializedPropertyAccessException. currentActivity is never assigned here.
 */
package ir.cybevik.wholesaler.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid

import ir.cybevik.wholesaler.BuildConfig
import ir.cybevik.wholesaler.app.SharedPreference.customerName
import ir.cybevik.wholesaler.app.SharedPreference.userId
import ir.cybevik.wholesaler.dataBase.MyDB
import ir.cybevik.wholesaler.retrofitInterface.BaseInterface
import ir.cybevik.wholesaler.retrofitInterface.HawkeyeInterface
import ir.cybevik.wholesaler.retrofitInterface.NeshanInterface
import ir.cybevik.wholesaler.retrofitInterface.TokenInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.acra.ACRA
import org.acra.annotation.AcraHttpSender
import org.acra.sender.HttpSender

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Once ACRA.init runs, crash reports are sent to this URI by HTTP POST.
 */
@AcraHttpSender(
    uri = "https://crash.cargo-app.example/api/crashReport",
    httpMethod = HttpSender.Method.POST
)
class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        // Assigned first because the database and preferences below are opened with it.
        context = applicationContext
        roomDatabase = MyDB.getDatabase(context)
        sharedPreference = SharedPreference.customPreference(context, Constant.SCOPE)

        retrofitBaseInstance() // Base Url
        retrofitHawkeyeInstance() // Hawkeye Url
        retrofitNeshanInstance() // Neshan map Url

        ACRA.init(this)

        // beforeSend runs for each event and reads customerName and userId at send time, so the
        // tags follow the current preferences; sharedPreference is already set above.
        SentryAndroid.init(this) { options ->
            options.beforeSend = SentryOptions.BeforeSendCallback { event, _ ->
                event.setTag("username", "${sharedPreference.customerName}")
                event.setExtra("userId", sharedPreference.userId)
                event
            }
        }
    }

    private fun retrofitBaseInstance() {
        val interceptor = HttpLoggingInterceptor()
        // BODY logs headers and full bodies of every call, in debug builds only; the tokens that
        // TokenInterceptor adds before it are not shown.
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // Values of these headers are replaced by a placeholder in the log output.
        interceptor.redactHeader("id_token")
        interceptor.redactHeader("Authorization")
        // Interceptors run in the order they are added, so TokenInterceptor changes the request
        // before logging sees it. All three clients use a 25 s read timeout and 20 s write and
        // connect timeouts.
        val client = OkHttpClient.Builder()
            .readTimeout(25, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor())
            .addInterceptor(interceptor).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(EndPoint.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        // Until this line runs, any access to baseApi throws.
        baseApi = retrofit.create(BaseInterface::class.java)
    }


    /**
     * This client has no TokenInterceptor and no header redaction, unlike the base client.
     */
    private fun retrofitNeshanInstance() {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
            .readTimeout(25, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(interceptor).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(EndPoint.NESHAN_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        neshanApi = retrofit.create(NeshanInterface::class.java)
    }

    /**
     * Built like the Neshan client, with logging only and no token or redaction.
     */
    private fun retrofitHawkeyeInstance() {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
            .readTimeout(25, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(interceptor).build()
        val retrofit = Retrofit.Builder()
            .baseUrl(EndPoint.HAWKEYE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
        hawkeyeInterface = retrofit.create(HawkeyeInterface::class.java)
    }


    /**
     * Static handles shared across the app and set once in onCreate.
     */
    companion object {
        lateinit var baseApi: BaseInterface
        lateinit var neshanApi: NeshanInterface
        lateinit var hawkeyeInterface: HawkeyeInterface
        lateinit var context: Context
        /**
         * HistoryViewHolder starts its dial intent through this field, so some other code must
         * assign it before a call button is tapped.
         */
        lateinit var currentActivity: Activity
        lateinit var roomDatabase: MyDB
        lateinit var sharedPreference : SharedPreferences
    }
}
