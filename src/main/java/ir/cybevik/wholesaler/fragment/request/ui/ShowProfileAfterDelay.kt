/*
 * Waits two seconds, then shows ProfileFragment on the current activity's fragment manager only if
 * the stored cityId equals 0.
 */
package ir.cybevik.wholesaler.fragment.request.ui

import androidx.appcompat.app.AppCompatActivity
import ir.cybevik.wholesaler.app.MyApplication
import ir.cybevik.wholesaler.app.SharedPreference.cityId
import ir.cybevik.wholesaler.fragment.profile.ProfileFragment
import kotlinx.coroutines.delay

suspend fun showProfileAfterDelay() {
    delay(2000)
    // The preference is read after the delay, so a cityId saved during the wait prevents the
    // fragment from showing.
    if (MyApplication.sharedPreference.cityId == 0) {
        val fragment = ProfileFragment()
        fragment.show(
            (MyApplication.currentActivity as AppCompatActivity).supportFragmentManager,
            ProfileFragment.TAG
        )
    }
}
