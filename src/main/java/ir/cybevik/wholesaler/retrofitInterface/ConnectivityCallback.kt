/*
 * A single-method callback for reporting that no network connectivity is available.
 */
package ir.cybevik.wholesaler.retrofitInterface

interface ConnectivityCallback {
    fun onNoConnectivity()
}
