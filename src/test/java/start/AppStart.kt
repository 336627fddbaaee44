/*
 * Launches the app's launcher activity under Robolectric and prints the visible text on its
 * screen: start resolves and drives the activity, then texts walks the window's view tree
 * depth-first, in child order.
 */
package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the module app as Android does (the application, then the manifest's launcher activity) and prints the screen. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        println("${app.javaClass.simpleName} started ${launcher.simpleName}:")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    /**
     * A view that is not VISIBLE hides its whole subtree, and blank texts are dropped, so a layout
     * holding a visible "Hi" and a GONE "Bye" gives ["Hi"].
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
