package ir.cybevik.wholesaler.helper

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import ir.cybevik.wholesaler.R

/**
 * Builds one transaction on the activity's supportFragmentManager, so the activity must be a
 * FragmentActivity. A fragment is tagged with its class's simple name, which is what the TAG
 * constants hold, so findFragmentByTag(X.TAG) finds it.
 *
 * Defaults: the main container, and one back-stack entry per replace or add. MainActivity's
 * onBackPressed relies on that: the start-up screens leave one entry on phones and two on large
 * screens.
 */
class FragmentHelper private constructor(
    private val activity: Activity?,
    private val fragment: Fragment?
) {

    private var frame: Int = R.id.mainContainer
    private var addToBackStack: Boolean = true

    companion object {
        fun toFragment(activity: Activity?, fragment: Fragment): FragmentHelper {
            return FragmentHelper(activity, fragment)
        }

        /**
         * The fragment shown under this tag, if any. When none is found, remove does nothing.
         */
        fun taskFragment(activity: Activity?, tag: String): FragmentHelper {
            return FragmentHelper(
                activity,
                (activity as FragmentActivity).supportFragmentManager.findFragmentByTag(tag)
            )
        }
    }

    fun setFrame(frame: Int): FragmentHelper {
        this.frame = frame
        return this
    }

    fun setAddToBackStack(addToBackStack: Boolean): FragmentHelper {
        this.addToBackStack = addToBackStack
        return this
    }

    fun replace() {
        val fragment = fragment ?: return
        val tag = fragment.javaClass.simpleName
        commit(transaction().replace(frame, fragment, tag), tag)
    }

    fun add() {
        val fragment = fragment ?: return
        val tag = fragment.javaClass.simpleName
        commit(transaction().add(frame, fragment, tag), tag)
    }

    /**
     * Takes no back-stack entry, so back does not bring the removed fragment back.
     */
    fun remove() {
        val fragment = fragment ?: return
        transaction().remove(fragment).commitAllowingStateLoss()
    }

    private fun transaction(): FragmentTransaction {
        return (activity as FragmentActivity).supportFragmentManager.beginTransaction()
    }

    /**
     * Callers also navigate from network callbacks and coroutines, which can run after the
     * activity saved its state; commit would throw there, so the state loss is allowed.
     */
    private fun commit(transaction: FragmentTransaction, tag: String) {
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
    }
}
