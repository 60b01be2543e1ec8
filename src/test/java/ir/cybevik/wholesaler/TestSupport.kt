package ir.cybevik.wholesaler

import android.app.Activity
import android.app.AlertDialog
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.app.EndPoint
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.dataBase.MyDB
import ir.cybevik.wholesaler.retrofitInterface.BaseInterface
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.SocketTimeoutException
import java.time.Duration

/** Runs the main looper until [done] holds, while the app's background calls reach the stubs. */
fun waitFor(seconds: Long = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
    }
}

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** The fragment the customer sees in the main container. */
fun AppCompatActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.mainContainer)

/**
 * What outlives a test in statics: MyDB keeps its instance (each test gets the database of its own
 * application), and material's SnackbarManager its current Snackbar, which would hold back the next.
 */
fun forgetAppState() {
    val field = MyDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as MyDB?)?.close()
    field.set(null, null)
    forgetSnackbars()
}

/** The text of the Snackbar shown in the activity, or null. */
fun Activity.snackbarText(): String? {
    fun find(view: View): String? = when {
        view is Snackbar.SnackbarLayout ->
            view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    return find(window.decorView)
}

/**
 * Waits for the Snackbar with [text], then lets it time out. SnackbarManager (a process-wide
 * singleton) keeps a queued Snackbar only weakly, so one queued behind another may be collected
 * and never shown; each test therefore starts with an empty manager and lets every Snackbar go.
 */
fun Activity.expectSnackbar(text: String) {
    waitFor { snackbarText() == text }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
}

fun forgetSnackbars() {
    val manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
    val instance = manager.getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
    for (name in listOf("currentSnackbar", "nextSnackbar"))
        manager.getDeclaredField(name).apply { isAccessible = true }.set(instance, null)
}

/** The customer API stops answering in time: each call ends as OkHttp ends a read that times out. */
fun customerApiTimesOut() {
    MyApplication.baseApi = Retrofit.Builder().baseUrl(EndPoint.BASE_URL)
        .client(OkHttpClient.Builder().addInterceptor { throw SocketTimeoutException("timeout") }.build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(BaseInterface::class.java)
}

/** Takes the device's network away; the call returned gives it back. */
fun goOffline(): () -> Unit {
    val manager = MyApplication.context.getSystemService(ConnectivityManager::class.java)
    val network = manager.activeNetworkInfo
    shadowOf(manager).setActiveNetworkInfo(null)
    return { shadowOf(manager).setActiveNetworkInfo(network) }
}

/** Taps "try again" on every no-connection dialog shown. */
fun retryAll() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter {
    it.isShowing && it.findViewById<TextView>(R.id.txtMessage)?.text == MyApplication.context.getString(R.string.no_connectio_check_connection)
}.forEach { it.findViewById<View>(R.id.btnPositive).performClick() }
