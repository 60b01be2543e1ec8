/*
 * Starts MainActivity under Robolectric and checks where a customer lands: a new customer on the
 * login fragment, a signed-in one on the request form, with the history fragment beside it only on
 * a large landscape screen. Each test builds the activity with setup() and then runs the main
 * looper so that queued work finishes. After every test, forgetAppState closes and drops the
 * static database instance and clears the Snackbar manager, so no state leaks into the next test.
 */
package ir.cybevik.wholesaler

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.activity.viewModel.AppIntoResource
import ir.cybevik.wholesaler.fragment.history.view.HistoryFragment
import ir.cybevik.wholesaler.fragment.login.LoginFragment
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: Robolectric plays the system's part (the manifest's MyApplication, then the launcher
 * MainActivity). Prints which screen shows and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Test
    fun newCustomerStartsOnTheLoginScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper lets fragment transactions posted during start commit before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()

        // last() is the most recently added fragment and throws if none was added.
        val screen = activity.supportFragmentManager.fragments.last()
        println("Screen shown: ${screen.javaClass.simpleName}")
        val root = activity.window.decorView.rootView
        // createBitmap rejects a zero width or height, so this relies on setup() having laid out
        // the window.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The path is relative to the working directory, and writing fails if target does not
        // exist there.
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertTrue(screen is LoginFragment)
    }

    /**
     * This runs after every test, including failed ones.
     */
    @After
    fun tearDown() = forgetAppState()

    @Test
    fun aSignedInCustomerGetsAppInfoAndTheRequestFormInPortraitAndBackCloses() {
        // The stored state must exist before startApp, because setup() runs the activity through
        // resume at once.
        listsFromAnEarlierStart()
        signInAs("shop1", "pass1234")
        val activity = startApp()

        assertEquals(SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertTrue(activity.screen() is RegisterRequestFragment)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.secondContainer))
        // The app info arrives in the background, so waitFor polls the looper for up to 20
        // seconds.
        waitFor { activity.appInfoState() is AppIntoResource.Success }
        assertEquals(View.GONE, activity.shield().visibility)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * These qualifiers select the large-screen landscape resources that provide a second
     * container.
     */
    @Test
    @Config(qualifiers = "sw600dp-land")
    fun onALargeScreenTheHistoryIsBesideTheFormInLandscapeAndBackCloses() {
        listsFromAnEarlierStart()
        signInAs("shop1", "pass1234")
        val activity = startApp()

        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertTrue(activity.screen() is RegisterRequestFragment)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.secondContainer) is HistoryFragment)
        waitFor { activity.appInfoState() is AppIntoResource.Success }

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
