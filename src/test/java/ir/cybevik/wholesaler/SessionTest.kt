/*
 * Checks the session handling of the customer API client. An expired access token is refreshed and
 * the call repeated, and a refused refresh clears the tokens and returns to login, both at start
 * and while the form shows. A not-found answer opens an error dialog. Tokens are set directly in
 * the shared preferences to make them stale or unknown, and results are read from the app info
 * state, the shown screen and the dialog.
 */
package ir.cybevik.wholesaler

import android.os.Looper
import android.view.View
import ir.cybevik.wholesaler.activity.viewModel.AppIntoResource
import ir.cybevik.wholesaler.app.APIResult
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.accessToken
import ir.cybevik.wholesaler.app.SharedPreference.customerName
import ir.cybevik.wholesaler.app.SharedPreference.idToken
import ir.cybevik.wholesaler.app.SharedPreference.refreshToken
import ir.cybevik.wholesaler.fragment.history.HistoryRepository
import ir.cybevik.wholesaler.fragment.login.LoginFragment
import ir.cybevik.wholesaler.fragment.request.repository.RequestRepository
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import ir.cybevik.wholesaler.fragment.request.viewModel.RequestViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 12: the session (TokenInterceptor on the customer API client MyApplication builds). */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @After
    fun tearDown() = forgetAppState()

    /**
     * A getter, so each read goes through MyApplication.sharedPreference as it is at that moment.
     */
    private val preferences get() = MyApplication.sharedPreference

    @Test
    fun anExpiredTokenIsRefreshedAtTheTokenServerAndTheCallRepeated() {
        val activity = startApp()
        signInAs("shortttl", "pass5678")
        val signedIn = preferences.idToken
        // Sleeps past the 2 s lifetime, so the next call carries an expired access token.
        Thread.sleep(2200) // the stub's access tokens for shortttl last 2 s

        activity.appInfo().fetchAppInfo()
        waitFor { activity.appInfoState().let { it is AppIntoResource.Success || it is AppIntoResource.Error } }

        assertEquals(AppIntoResource.Success(""), activity.appInfoState())
        assertEquals("فروشگاه کوتاه", preferences.customerName)
        // A new id token shows that the refresh happened, and the shield is hidden again.
        assertNotEquals(signedIn, preferences.idToken)
        assertEquals(View.GONE, activity.shield().visibility)
    }

    @Test
    fun aRefusedRefreshClearsTheTokensAndShowsLogin() {
        listsFromAnEarlierStart()
        signInAs("shop1", "pass1234")
        // Both tokens are spoiled before startApp, so the app's first calls meet a refused
        // refresh.
        preferences.accessToken = "stale"
        preferences.refreshToken = "unknown"

        val activity = startApp()
        waitFor { activity.screen() is LoginFragment }

        assertEquals("", preferences.idToken)
        assertEquals("", preferences.accessToken)
        waitFor { activity.appInfoState() is AppIntoResource.Error }
        assertEquals(View.GONE, activity.shield().visibility)
    }

    @Test
    fun aSessionRefusedWhileTheFormShowsStaysOnLogin() {
        listsFromAnEarlierStart()
        signInAs("shop1", "pass1234")
        val activity = startApp()
        waitFor { activity.appInfoState() is AppIntoResource.Success && activity.screen() is RegisterRequestFragment }
        preferences.accessToken = "stale"
        preferences.refreshToken = "unknown"

        // A separate view model's address request is enough to meet the refused refresh.
        RequestViewModel(RequestRepository()).getAddress()
        waitFor { activity.screen() is LoginFragment }
        // Two more seconds on the looper clock confirm that nothing moves the app off the login
        // screen again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertTrue(activity.screen() is LoginFragment)
        assertEquals("", preferences.idToken)
    }

    @Test
    fun notFoundShowsAnErrorDialog() {
        val activity = startApp()
        signInAs("shop1", "pass1234")

        // The call runs off the main thread on Dispatchers.IO; the unknown id gives
        // APIResult.Error, and the dialog shows the 404 title with a close button.
        val result = runBlocking(Dispatchers.IO) { HistoryRepository().getHistoryDetails(999999, 1) }
        assertTrue(result is APIResult.Error)
        waitFor { shownDialog() != null }

        val dialog = shownDialog()!!
        assertEquals(activity.getString(R.string.error_404), dialog.label(R.id.txtTitle))
        assertEquals(activity.getString(R.string.close), dialog.label(R.id.btnPositive))
    }
}
