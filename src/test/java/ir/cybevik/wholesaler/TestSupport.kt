package ir.cybevik.wholesaler

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ir.cybevik.wholesaler.activity.view.MainActivity
import ir.cybevik.wholesaler.dataBase.MyDB
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, while the app's background calls reach the stubs. */
fun waitFor(seconds: Long = 20, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
    }
}

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** The fragment the customer sees in the main container. */
fun AppCompatActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.mainContainer)

/** MyDB keeps its instance in a static; each test gets the database of its own application. */
fun forgetDatabase() {
    val field = MyDB::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as MyDB?)?.close()
    field.set(null, null)
}
