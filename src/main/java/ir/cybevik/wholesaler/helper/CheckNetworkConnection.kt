package ir.cybevik.wholesaler.helper

import android.content.Context
import android.net.ConnectivityManager

object CheckNetworkConnection {
    /**
     * True when the active network is connected. Needs the ACCESS_NETWORK_STATE permission.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
