/*
 * Drives the username-and-password login screen under Robolectric. Each test starts the app, fills
 * the form through its view binding and clicks login. It then checks the screen the activity
 * shows, the tokens and customer name in the shared preferences, and the field error or snackbar
 * the form raised. One binding serves several attempts in a test, so later checks read the same
 * views.
 */
package ir.cybevik.wholesaler

import android.view.View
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 3: login with username and password (LoginFragment). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    @After
    fun tearDown() = forgetAppState()

    /**
     * Sets the box through isChecked rather than a click, so its state is absolute and a second
     * fill never toggles it back.
     */
    private fun FragmentLoginBinding.fill(username: String, password: String, rules: Boolean) {
        edtUsername.setText(username)
        edtPassword.setText(password)
        chbAcceptRule.isChecked = rules
    }

    /**
     * Binds FragmentLoginBinding to the shown LoginFragment's existing view, so the returned
     * binding's views are the ones on screen; it is paired with the activity.
     */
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

        // The screen type alone already matched before the click, so the new login screen is told
        // apart from the first one by instance identity.
        waitFor { activity.screen().let { it is LoginFragment && it !== first } }
        val again = activity.screen() as LoginFragment
        // Gives the app about a second of wall time, in 20 rounds of a waitFor call and a 50 ms
        // sleep, to move away before the identity check below.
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
        // The username error is gone before the next click, so editing the field clears it, not
        // only a new attempt.
        assertNull(form.textInputUsername.error)
        form.btnLogin.performClick()
        assertEquals(activity.getString(R.string.login_password_error), form.textInputPassword.error)

        form.fill("shop1", "pass1234", rules = false)
        form.btnLogin.performClick()
        activity.expectSnackbar("لطفا تیک قبول قوانین و مقررات را ثبت کنید")

        assertTrue(activity.screen() is LoginFragment)
        // An empty id token shows that none of the refused attempts stored a session.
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

    @Test
    fun aLoginThatTimesOutShowsWhyAndGivesTheButtonBack() {
        val (activity, form) = loginForm()
        customerApiTimesOut()
        form.fill("shop1", "pass1234", rules = true)
        form.btnLogin.performClick()

        activity.expectSnackbar("timeout")
        // Child 0 of vfLogin is what the form shows before a click, so the button is back after
        // the failure.
        assertEquals(0, form.vfLogin.displayedChild)
        assertTrue(activity.screen() is LoginFragment)
    }
}
