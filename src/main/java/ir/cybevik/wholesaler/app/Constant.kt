/*
 * Holds the preference file name that MyApplication passes to customPreference.
 */
package ir.cybevik.wholesaler.app

class Constant {

    companion object {
        const val SCOPE = "customerApp"
    }

}
