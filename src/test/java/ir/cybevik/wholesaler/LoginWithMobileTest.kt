/*
 * Drives the mobile login screen, reached through the login screen's link. Codes are sent, read
 * back from the stub's log file, typed and checked, and the tests follow the countdown, resending,
 * registration of an unknown mobile, the form's refusals and a timeout. The helpers are extensions
 * on the fragment working through its binding. sendCode must come before checkCode, since the code
 * to type is known only once the log holds a new line for that mobile.
 */
package ir.cybevik.wholesaler

import android.os.Looper
import android.view.View
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.accessToken
import ir.cybevik.wholesaler.app.SharedPreference.customerName
import ir.cybevik.wholesaler.app.SharedPreference.idToken
import ir.cybevik.wholesaler.app.SharedPreference.refreshToken
import ir.cybevik.wholesaler.databinding.FragmentLoginBinding
import ir.cybevik.wholesaler.fragment.login.LoginFragment
import ir.cybevik.wholesaler.fragment.login.LoginWithMobileFragment
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlin.random.Random

/** Job 4: login with mobile (LoginWithMobileFragment); the stub writes the codes it sends to its log. */
@RunWith(RobolectricTestRunner::class)
class LoginWithMobileTest {
    @After
    fun tearDown() = forgetAppState()

    /**
     * Set by mobileForm and read by assertLoggedInAs and the snackbar checks, so each test calls
     * mobileForm first.
     */
    private lateinit var activity: MainActivity

    /** The mobile form, reached from the login screen's link as the customer reaches it. */
    private fun mobileForm(): LoginWithMobileFragment {
        activity = startApp()
        FragmentLoginBinding.bind((activity.screen() as LoginFragment).requireView()).txtLoginWithPhone.performClick()
        waitFor { activity.screen() is LoginWithMobileFragment }
        return activity.screen() as LoginWithMobileFragment
    }

    /**
     * Every code logged for this mobile, oldest first, taken from the whole log file.
     */
    private fun codesSentTo(mobile: String) = File("target/stubs/stub.log").readLines()
        .mapNotNull { Regex("verification code for $mobile: (\\d+)").find(it)?.groupValues?.get(1) }

    private fun LoginWithMobileFragment.sendCode(mobile: String): String {
        // Counts the codes already logged so that drop leaves only this send's codes once status
        // child 1 shows; single() fails unless exactly one is new, e.g. 2 before and 3 after
        // leaves one.
        val sent = codesSentTo(mobile).size
        binding.edtMobile.setText(mobile)
        binding.btnSendCode!!.performClick()
        waitFor { binding.vfLoginStatus!!.displayedChild == 1 }
        return codesSentTo(mobile).drop(sent).single()
    }

    private fun LoginWithMobileFragment.checkCode(code: String) {
        binding.edtCode.setText(code)
        // The box is clicked only when unticked, because a click toggles it and a second call
        // would untick it.
        if (!binding.chbAcceptRule.isChecked) binding.chbAcceptRule.performClick()
        binding.btnLogin.performClick()
    }

    /**
     * Reads the trimmed countdown as a decimal number, e.g. 1, 1, 8 folds to 1, 11, 118;
     * Character.digit also reads non-ASCII decimal digits such as Persian ones.
     */
    private fun LoginWithMobileFragment.secondsLeft() =
        binding.txtResendCode!!.text.trim().fold(0) { n, digit -> n * 10 + Character.digit(digit, 10) }

    private fun assertLoggedInAs(name: String) {
        waitFor { activity.screen() is RegisterRequestFragment }
        val preferences = MyApplication.sharedPreference
        assertTrue(preferences.idToken!!.isNotEmpty())
        assertTrue(preferences.accessToken!!.isNotEmpty())
        assertTrue(preferences.refreshToken!!.isNotEmpty())
        assertEquals(name, preferences.customerName)
    }

    @Test
    fun sendCountDownResendAndLogInWithTheCode() {
        val form = mobileForm()
        form.sendCode("09120000001")

        val time = form.binding.vfTime!!
        assertEquals(View.VISIBLE, time.visibility)
        assertEquals(0, time.displayedChild)
        val start = form.secondsLeft()
        assertTrue("$start s", start in 100..120)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // 30 s on the looper clock take 29 to 31 off the reading, e.g. 118 becomes 87 to 89,
        // allowing a one-second step either way.
        assertTrue(form.secondsLeft() in start - 31..start - 29)
        // Another 100 s, 130 s in all, is past any start up to 120, so vfTime shows its second
        // child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100))
        assertEquals(1, time.displayedChild)

        // A resend must log exactly one more code, and the last logged code is the one typed.
        val sent = codesSentTo("09120000001").size
        form.binding.llResendCode!!.performClick()
        waitFor { time.displayedChild == 0 }
        assertEquals(sent + 1, codesSentTo("09120000001").size)
        form.checkCode(codesSentTo("09120000001").last())

        assertLoggedInAs("فروشگاه مرکزی")
    }

    @Test
    fun aMobileWithNoAccountSwitchesToTheRegisterFormAndRegisters() {
        // 0935 followed by seven digits from 1000000 to 9999999, so the log line checked at the
        // end belongs to this run.
        val mobile = "0935" + Random.nextInt(1_000_000, 10_000_000)
        val form = mobileForm()
        form.checkCode(form.sendCode(mobile))
        // For this mobile the code check switches vfLoginOrRegister to its register child instead
        // of logging in.
        waitFor { form.binding.vfLoginOrRegister!!.displayedChild == 1 }

        // The register button refuses an empty name and then an empty password, one snackbar each.
        form.binding.btnRegister!!.performClick()
        activity.expectSnackbar("نام و نام خانوادگی را وارد کنید")
        form.binding.edtNameFamily!!.setText("فروشگاه تازه")
        form.binding.btnRegister!!.performClick()
        activity.expectSnackbar("لطفا رمز عبور را وارد کنید")

        form.binding.edtPassword!!.setText("pass9999")
        form.binding.btnRegister!!.performClick()
        assertLoggedInAs("فروشگاه تازه")
        assertTrue(File("target/stubs/stub.log").readText().contains("$mobile فروشگاه تازه"))
    }

    @Test
    fun refusalsOfTheCodeForm() {
        val form = mobileForm()
        // A four-digit number is refused before any send, and both view flippers stay on their
        // first child.
        form.binding.edtMobile.setText("0912")
        form.binding.btnSendCode!!.performClick()
        activity.expectSnackbar("شماره موبایل نامعتبر است")
        assertEquals(0, form.binding.vfSendCode!!.displayedChild)
        assertEquals(0, form.binding.vfLoginStatus!!.displayedChild)

        val code = form.sendCode("09120000002")
        form.binding.btnLogin.performClick()
        activity.expectSnackbar("لطفا کد را وارد کنید")
        form.binding.edtCode.setText(code)
        form.binding.btnLogin.performClick()
        activity.expectSnackbar("لطفا تیک قبول قوانین و مقررات را ثبت کنید")

        // Chooses a code that surely differs from the one sent.
        form.checkCode(if (code == "00000") "11111" else "00000")
        activity.expectSnackbar("کد تایید اشتباه است")
        assertEquals(0, form.binding.vfLogin!!.displayedChild)
        assertTrue(activity.screen() is LoginWithMobileFragment)
        assertEquals("", MyApplication.sharedPreference.idToken)
        // A wrong code neither logs in nor switches to the register form.
        assertEquals(0, form.binding.vfLoginOrRegister!!.displayedChild)
    }

    @Test
    fun aCodeCheckThatTimesOutShowsWhy() {
        val form = mobileForm()
        val code = form.sendCode("09120000001")
        // Set after the send, so only the code check runs under it.
        customerApiTimesOut()
        form.checkCode(code)

        activity.expectSnackbar("timeout")
        assertEquals(0, form.binding.vfLogin!!.displayedChild)
        assertTrue(activity.screen() is LoginWithMobileFragment)
    }
}
