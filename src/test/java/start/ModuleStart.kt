/*
 * Sets up the host with WeiChatApp.init, then hands the module entry the com.xtc.weichat package
 * and WeiChatApp's class loader. It prints AppHookModule.loadedHooks and the members XposedBridge
 * reports hooked, the latter sorted as class.member.
 */
package start

import com.xtc.bean.init.WeiChatApp
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Does the Xposed framework's part: loads the module named in xposed_init into the host stand-in. */
@RunWith(RobolectricTestRunner::class)
class ModuleStart {
    @Test
    fun start() {
        WeiChatApp.init(RuntimeEnvironment.getApplication(), 10001L, "host user")
        // The path resolves against the working directory; the first non-blank line, trimmed,
        // names the class, and a file of blank lines throws NoSuchElementException.
        val entry = File("src/main/assets/xposed_init").readLines().first { it.isNotBlank() }.trim()
        val module = Class.forName(entry).getDeclaredConstructor().newInstance() as IXposedHookLoadPackage
        module.handleLoadPackage(XC_LoadPackage.LoadPackageParam("com.xtc.weichat", WeiChatApp::class.java.classLoader))
        println("Loaded $entry into com.xtc.weichat:")
        app.hook.AppHookModule.loadedHooks.forEach { println("  $it") }
        println("Hooked host members:")
        XposedBridge.getHookedMembers().map { "${it.declaringClass.name}.${it.name}" }.sorted().forEach { println("  $it") }
    }
}
