/*
 * Suspends for callAreaDelay, then runs checkAreaFinishChecker on the same fragment.
 */
package ir.cybevik.wholesaler.fragment.request.ui

import kotlinx.coroutines.delay

suspend fun RegisterRequestFragment.checkAreaAfterDelay() {
    delay(callAreaDelay)
    checkAreaFinishChecker.run()
}
