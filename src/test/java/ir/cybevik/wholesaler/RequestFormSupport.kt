package ir.cybevik.wholesaler

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.TextView
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import ir.cybevik.wholesaler.retrofitInterface.BaseInterface
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/** Logs in on the login screen as a customer does and waits for the request form. */
fun loginToForm(username: String, password: String): MainActivity {
    val activity = startApp()
    activity.findViewById<TextView>(R.id.edtUsername).text = username
    activity.findViewById<TextView>(R.id.edtPassword).text = password
    activity.findViewById<View>(R.id.chbAcceptRule).performClick()
    activity.findViewById<View>(R.id.btnLogin).performClick()
    waitFor { (activity.screen() as? RegisterRequestFragment)?.isResumed == true }
    return activity
}

val MainActivity.form get() = (screen() as RegisterRequestFragment).binding

/** Opens the field's dropdown and taps the row at [position]. */
fun AutoCompleteTextView.pick(position: Int) {
    showDropDown()
    shadowOf(Looper.getMainLooper()).idle()
    val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup")
        .apply { isAccessible = true }.get(this) as ListPopupWindow
    popup.listView!!.performItemClick(View(context), position, 0)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The rows the field's dropdown offers, as shown. */
fun AutoCompleteTextView.rows(): List<String> =
    (0 until adapter.count).map { adapter.getView(it, null, parent as ViewGroup).let { v -> (v as TextView).text.toString() } }

/** A finger's tap: pressed while it clicks, as the form's default boxes require. */
fun View.tap() {
    isPressed = true
    performClick()
    isPressed = false
}

/** Lets [millis] pass on the looper's clock, which the app's delays and animations run by. */
fun letTimePass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * The customer stops typing: the form waits (1.2 s on the looper's clock, more than 0.5 s on the wall
 * clock, which it also reads) before its area check. Moves the clock in small steps for up to 2 s and
 * tells whether [shown] held at some step, e.g. a progress bar while the check runs.
 */
fun pauseTyping(shown: () -> Boolean): Boolean {
    Thread.sleep(600)
    repeat(200) {
        letTimePass(10)
        if (shown()) return true
    }
    return false
}

/**
 * The customer API answers [millis] later, as a server across a network does: the stub on this
 * machine answers within a few milliseconds, less than a progress bar stays on screen to be seen.
 */
fun customerApiAnswersLate(millis: Long) {
    val api = MyApplication.baseApi
    MyApplication.baseApi = Proxy.newProxyInstance(api.javaClass.classLoader, arrayOf(BaseInterface::class.java)) { _, method, args ->
        Thread.sleep(millis)
        method.invoke(api, *args.orEmpty())
    } as BaseInterface
}
