/*
 * An IOException with a fixed message, so if it is thrown during a call, Retrofit reports it
 * through onFailure like other network errors.
 */
package ir.cybevik.wholesaler.retrofitInterface

import java.io.IOException

class NoConnectivityException : IOException() {
    override val message: String
        get() = "No Internet Connection"
}
