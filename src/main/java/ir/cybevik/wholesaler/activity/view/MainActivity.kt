/*
 * Hosts the app's main screen and decides what to show at start from stored preferences: the login
 * screen when the saved token is blank, otherwise the request screen, plus the history screen
 * beside it on large screens. The layout is inflated after the splash screen is installed, and
 * crash reports get the stored user values attached. For a logged-in user, the view model loads
 * app info, and its loading state shows or hides a shimmer shield over the content. Back presses
 * finish the activity once the back stack falls to a size that depends on screen size.
 */
package ir.cybevik.wholesaler.activity.view

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.window.OnBackInvokedDispatcher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import ir.cybevik.wholesaler.R
import ir.cybevik.wholesaler.activity.viewModel.AppIntoResource
import ir.cybevik.wholesaler.activity.viewModel.MainViewModel
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.customerName
import ir.cybevik.wholesaler.app.SharedPreference.idToken
import ir.cybevik.wholesaler.app.SharedPreference.pushId
import ir.cybevik.wholesaler.app.SharedPreference.userId
import ir.cybevik.wholesaler.databinding.ActivityMainBinding
import ir.cybevik.wholesaler.fragment.history.view.HistoryFragment
import ir.cybevik.wholesaler.fragment.login.LoginFragment
import ir.cybevik.wholesaler.fragment.request.ui.RegisterRequestFragment
import ir.cybevik.wholesaler.helper.FragmentHelper
import org.acra.ACRA

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Read once at construction from a resource flag through the application context; it drives
     * orientation, pane layout and the back-stack threshold.
     */
    private val isTablet = MyApplication.context.resources.getBoolean(R.bool.is_large_screen)

    private val mainViewModel by viewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, where the splash screen API expects it.
        installSplashScreen()

        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)



        // Custom fields added to every later crash report, taken from the stored preferences at
        // this moment.
        ACRA.getErrorReporter().putCustomData("LineCode", MyApplication.sharedPreference.userId.toString())
        ACRA.getErrorReporter().putCustomData("DriverName", MyApplication.sharedPreference.customerName)
        ACRA.getErrorReporter().putCustomData("projectId", MyApplication.sharedPreference.pushId.toString())

        requestedOrientation = if (!isTablet) {
            SCREEN_ORIENTATION_PORTRAIT
        } else {
            SCREEN_ORIENTATION_LANDSCAPE
        }

        // A token that is empty after trimming counts as logged out, so no app info is fetched.
        if (MyApplication.sharedPreference.idToken!!.trim().isEmpty()) {
            FragmentHelper.toFragment(this@MainActivity, LoginFragment()).replace()
        } else {
            mainViewModel.fetchAppInfo()

            // Large screens fill two containers; phones use only the main one.
            if (isTablet) {
                FragmentHelper.toFragment(this@MainActivity , RegisterRequestFragment())
                    .setFrame(R.id.mainContainer)
                    .replace()

                FragmentHelper.toFragment(this@MainActivity , HistoryFragment())
                    .setFrame(R.id.secondContainer)
                    .replace()

            } else {

                FragmentHelper.toFragment(this@MainActivity , RegisterRequestFragment())
                    .setFrame(R.id.mainContainer)
                    .replace()
            }
        }

        // The observer is registered in every case, but states only arrive once fetchAppInfo has
        // run.
        mainViewModel.appInfoResponse.observe(this) { response ->
            when(response) {
                is AppIntoResource.Loading -> {
                    binding.shield.shieldLayout.visibility = VISIBLE
                }
                is AppIntoResource.Success -> {
                    // Success stops the shimmer before hiding the shield, while Error only hides
                    // it.
                    binding.shield.shimmer.hideShimmer()
                    binding.shield.shimmer.stopShimmer()
                    binding.shield.shieldLayout.visibility = GONE
                }
                is AppIntoResource.Error -> {
                    binding.shield.shieldLayout.visibility = GONE
                }
            }
        }
    }

    override fun getOnBackInvokedDispatcher(): OnBackInvokedDispatcher {
        // The status bar color is set each time the dispatcher is requested, before the default
        // dispatcher is returned.
        window.statusBarColor = ContextCompat.getColor(MyApplication.context, R.color.colorAccent)
        return super.getOnBackInvokedDispatcher()
    }

    override fun onBackPressed() {
        window.statusBarColor = ContextCompat.getColor(MyApplication.context, R.color.colorAccent)

        val registerRequestFragment = supportFragmentManager.findFragmentByTag(RegisterRequestFragment.TAG)
        val historyFragment = supportFragmentManager.findFragmentByTag(HistoryFragment.TAG)

        // A tablet pops the back stack only above two entries and a phone only above one. For
        // example, a tablet with 2 entries finishes, while one with 3 pops back to 2.
        when(isTablet) {

            true -> {
                if (supportFragmentManager.backStackEntryCount > 2) {
                    super.onBackPressed()
                } else {
                    finish()
                }
            }
            else -> {
                if (supportFragmentManager.backStackEntryCount > 1) {
                    super.onBackPressed()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set in both onStart and onResume so the shared reference points to this activity
        // whenever it becomes visible or returns to the foreground.
        MyApplication.currentActivity = this
    }

    override fun onStart() {
        super.onStart()
        MyApplication.currentActivity = this
    }
}
