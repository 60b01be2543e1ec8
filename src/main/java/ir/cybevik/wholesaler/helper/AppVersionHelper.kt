/*
 * Reads this app's package info once, at construction, and serves its version code and name from
 * that cached result.
 */
package ir.cybevik.wholesaler.helper

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class AppVersionHelper(private val context: Context) {

    private var pInfo: PackageInfo? = null

    init {
        this.initiate()
    }

    private fun initiate() {
        try {
            this.pInfo = this.context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // If the lookup fails, pInfo stays null, so the getters return 0 and an empty string.
            e.printStackTrace()
        }

    }


    fun getVersionCode(): Int {
        return pInfo?.versionCode ?: 0
    }

    fun getVersionName(): String {
        return pInfo?.versionName ?: ""
    }
}
