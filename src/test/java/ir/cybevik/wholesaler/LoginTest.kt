package ir.cybevik.wholesaler

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.accessToken
import ir.cybevik.wholesaler.app.SharedPreference.customerName
import ir.cybevik.wholesaler.app.SharedPreference.idToken
import ir.cybevik.wholesaler.app.SharedPreference.refreshToken
import ir.cybevik.wholesaler.databinding.FragmentLoginBinding
import ir.cybevik.wholesaler.fragment.login.LoginFragment
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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

/** Job 3: login with username and password (LoginFragment). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @Before
    fun setUp() = forgetSnackbars()

    @After
    fun tearDown() = forgetDatabase()

    private fun FragmentLoginBinding.fill(username: String, password: String, rules: Boolean) {
        edtUsername.setText(username)
        edtPassword.setText(password)
        chbAcceptRule.isChecked = rules
    }

    private fun loginForm() = startApp().let { it to FragmentLoginBinding.bind((it.screen() as LoginFragment).requireView()) }

    @Test
    fun usernameAndPasswordLogInAndGoThroughAppInfoToTheRequestForm() {
        val (activity, form) = loginForm()
        form.fill("shop1", "pass1234", rules = true)
        form.btnLogin.performClick()

        waitFor { activity.screen() is RegisterRequestFragment }
        val preferences = MyApplication.sharedPreference
        assertTrue(preferences.idToken!!.isNotEmpty())
        assertTrue(preferences.accessToken!!.isNotEmpty())
        assertTrue(preferences.refreshToken!!.isNotEmpty())
        assertEquals("فروشگاه مرکزی", preferences.customerName)
    }

    @Test
    fun aChangedPasswordReturnsToALoginFormThatStays() {
        val (activity, form) = loginForm()
        val first = activity.screen()
        form.fill("newpass", "pass4567", rules = true)
        form.btnLogin.performClick()

        waitFor { activity.screen().let { it is LoginFragment && it !== first } }
        val again = activity.screen() as LoginFragment
        repeat(20) { waitFor { true }; Thread.sleep(50) }
        assertTrue(activity.screen() === again)
        assertEquals(0, FragmentLoginBinding.bind(again.requireView()).vfLogin.displayedChild)
    }

    @Test
    fun emptyUsernameEmptyPasswordAndUntickedRulesAreRefused() {
        val (activity, form) = loginForm()
        form.fill(" ", "pass1234", rules = true)
        form.btnLogin.performClick()
        assertEquals(activity.getString(R.string.login_username_error), form.textInputUsername.error)

        form.fill("shop1", " ", rules = true)
        assertNull(form.textInputUsername.error)
        form.btnLogin.performClick()
        assertEquals(activity.getString(R.string.login_password_error), form.textInputPassword.error)

        form.fill("shop1", "pass1234", rules = false)
        form.btnLogin.performClick()
        activity.expectSnackbar("لطفا تیک قبول قوانین و مقررات را ثبت کنید")

        assertTrue(activity.screen() is LoginFragment)
        assertEquals("", MyApplication.sharedPreference.idToken)
    }

    @Test
    fun aRefusalShowsTheServersMessage() {
        val (activity, form) = loginForm()
        form.fill("shop1", "wrong", rules = true)
        form.btnLogin.performClick()

        activity.expectSnackbar("نام کاربری یا رمز عبور اشتباه است")
        assertTrue(activity.screen() is LoginFragment)
        assertEquals("", MyApplication.sharedPreference.idToken)
    }
}
