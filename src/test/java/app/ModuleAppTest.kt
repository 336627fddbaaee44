/*
 * Robolectric tests of the module's own app. Helpers launch MainActivity from the launcher intent,
 * click one of its cards by label, and build the activity that click started; each test then
 * checks that screen's texts, toasts and results. Started intents are read back from the
 * application's or activity's shadow in queue order, and each read consumes one. waitUntil drives
 * the main looper for work that finishes off the main thread.
 */
package app

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.app.WeichatPro2Application
import com.dalretec.weichatpro2.common.utils.SharedPreferencesUtil
import prefs.getSharedPrefsFile
import java.lang.ref.WeakReference
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermission
import com.dalretec.weichatpro2.app.ui.AboutActivity
import com.dalretec.weichatpro2.app.ui.ActiveSelfActivity
import com.dalretec.weichatpro2.app.ui.MainActivity
import com.dalretec.weichatpro2.app.ui.QrCodeScannerActivity
import com.dalretec.weichatpro2.app.ui.StatementActivity
import com.dalretec.weichatpro2.app.ui.TestActivity
import com.dalretec.weichatpro2.app.ui.UnlockActivity
import com.dalretec.weichatpro2.app.ui.UpdateActivity
import com.dalretec.weichatpro2.app.ui.VersionSupportDetailActivity
import com.dalretec.weichatpro2.app.ui.notice.next.NoticeActivity
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.torsazo.yukihookapi.YukiHookAPI
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/** Starts the app as Android does (application, launcher MainActivity) and returns the main screen. */
internal fun launchMain(): MainActivity {
    // getLaunchIntentForPackage gives the launcher intent, and setup() takes the activity through
    // create, start and resume.
    val app = RuntimeEnvironment.getApplication()
    return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
}

/**
 * A card's label is the TextView that is the first child of the card's first child; any other card
 * layout makes the casts throw.
 */
internal fun cardText(card: View) = (((card as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString()

/** Clicks the main screen's card with this text and returns the intent it started. */
internal fun openCard(text: String): Intent {
    // first throws NoSuchElementException when no card has this label.
    launchMain().findViewById<LinearLayout>(R.id.linearLayout).children.first { cardText(it) == text }.performClick()
    return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

/** The intent with this action among those [activity]'s run started for a result (the list also holds earlier plain starts). */
internal fun startedForResult(activity: Activity, action: String) =
    generateSequence { shadowOf(activity).nextStartedActivityForResult }.first { it.intent.action == action }

internal inline fun <reified T : Activity> start(intent: Intent): T = Robolectric.buildActivity(T::class.java, intent).setup().get()

/** Runs the main looper until [done] holds (background work posts back to it). */
internal fun waitUntil(done: () -> Boolean) {
    // Fifteen seconds of wall time; the check below fails the test once that has passed.
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        // Runs every task the main looper holds before testing the condition, so results posted
        // from background threads are seen.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // A short sleep lets background threads progress instead of the loop spinning.
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
class ModuleAppTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun mainScreenShowsVersionAndSevenCardsOpeningTheirScreens() {
        val main = launchMain()
        assertEquals("WeichatPro2 1.9.7", main.findViewById<TextView>(R.id.tvTitle).text.toString())
        val screens = listOf(
            "声明" to StatementActivity::class.java, "捐赠与激活" to UnlockActivity::class.java,
            "版本适配" to VersionSupportDetailActivity::class.java, "模块公告" to NoticeActivity::class.java,
            "检测更新" to UpdateActivity::class.java, "模块自激活" to ActiveSelfActivity::class.java, "关于" to AboutActivity::class.java
        )
        val cards = main.findViewById<LinearLayout>(R.id.linearLayout).children.toList()
        // Labels are compared as an ordered list, so the cards must appear in exactly this number
        // and sequence.
        assertEquals(screens.map { it.first }, cards.map(::cardText))
        cards.forEachIndexed { i, card ->
            card.performClick()
            // Each click queues one start on the application, and reading it inside the loop pairs
            // the i-th card with the i-th screen.
            assertEquals(screens[i].second.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun statementShowsTextAndAsksForAllFilesAccess() {
        YukiHookAPI.Status.isXposedModuleActive = false // the hook tests of this JVM loaded the module; this app's process has not
        // As on a device: shared storage exists and all-files access is not granted (Robolectric allows every app op).
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode("android:manage_external_storage", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        val statement = start<StatementActivity>(openCard("声明"))
        // Hidden text stays undecoded (no working decoder).
        assertTrue(statement.findViewById<TextView>(R.id.statement_textview).text.startsWith("5765696368617450726F32"))
        val read = statement.findViewById<Button>(R.id.read_btn)
        // The read button is hidden while the module is off, yet performClick below still runs its
        // listener, which answers with the not-enabled toast.
        assertEquals(View.GONE, read.visibility)
        assertTrue(ShadowToast.showedToast("WeichatPro2 模块未启用"))
        read.performClick()
        assertEquals("模块未启用。", ShadowToast.getTextOfLatestToast())

        // The screen asks for all-files access for its own package through a start for result;
        // cancelling must toast and finish the screen.
        val ask = startedForResult(statement, Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        assertEquals("package:com.dalretec.weichatpro2", ask.intent.dataString)
        shadowOf(statement).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertEquals("没有存储空间权限，无法运行", ShadowToast.getTextOfLatestToast())
        assertTrue(statement.isFinishing)

        // With the module active the statement can be read; the "conf" prefs then open to reading only.
        YukiHookAPI.Status.isXposedModuleActive = true
        val active = start<StatementActivity>(openCard("声明"))
        assertEquals(View.VISIBLE, active.findViewById<Button>(R.id.read_btn).visibility)
        active.findViewById<Button>(R.id.read_btn).performClick()
        // Reading the statement stores a statement_state value.
        assertTrue(SharedPreferencesUtil.instance.getString("statement_state", null) != null)
        // Lets work posted by the click run before the prefs file's permissions are read.
        shadowOf(Looper.getMainLooper()).idle()
        WeichatPro2Application.contextRef = WeakReference(app)
        val others = Files.getPosixFilePermissions(app.getSharedPrefsFile("conf").toPath())
        // Others may read the conf file but not write it, matching setFileAccessible, which grants
        // write only to the owner.
        assertTrue(PosixFilePermission.OTHERS_READ in others && PosixFilePermission.OTHERS_WRITE !in others)
        // Reset so later tests in the same JVM see the module as inactive again.
        YukiHookAPI.Status.isXposedModuleActive = false
    }

    @Test
    fun supportedVersionsJudgeTheInstalledHost() {
        // The same started intent is reused for every version judged below.
        val intent = openCard("版本适配")
        // judge installs a host package with the given version code when one is given, opens the
        // screen, and returns the icon text, icon colour, status text and detail text.
        fun judge(versionCode: Int?): List<Any> {
            if (versionCode != null) shadowOf(app.packageManager)
                .installPackage(PackageInfo().apply { packageName = "com.xtc.weichat"; this.versionCode = versionCode })
            val screen = start<VersionSupportDetailActivity>(intent)
            val icon = screen.findViewById<TextView>(R.id.status_icon)
            val status = screen.findViewById<TextView>(R.id.status_text)
            // Icon and status share one colour in every case.
            assertEquals(icon.currentTextColor, status.currentTextColor)
            return listOf(icon.text.toString(), icon.currentTextColor, status.text.toString(),
                screen.findViewById<TextView>(R.id.support_detail).text.toString())
        }
        // With no host installed, the screen reports version -1 and the neutral colour.
        assertEquals(listOf("?", Color.parseColor("#7cbfc6"), "当前无法获取到你的微聊版本……",
            "当前微聊版本：-1\nWeichatPro2 支持的版本：55200 ~ 55810"), judge(null))
        assertEquals(listOf("√", Color.parseColor("#36bf36"), "你的微聊版本被 WeichatPro2 所支持！",
            "当前微聊版本：55810\nWeichatPro2 支持的版本：55200 ~ 55810"), judge(55810))
        // 55200 and 55810 are both accepted and 55199 and 55811 are not, so the range is inclusive
        // at both ends.
        assertEquals("√", judge(55200)[0])
        assertEquals(listOf("×", Color.parseColor("#8b0000"), "你使用的微聊版本尚未被 WeichatPro2 支持！"), judge(55811).take(3))
        assertEquals("×", judge(55199)[0])
    }

    @Test
    fun selfActivationFailsWithoutAndroidRoot() {
        val screen = start<ActiveSelfActivity>(openCard("模块自激活"))
        screen.findViewById<View>(R.id.active_button).performClick()
        assertEquals("开始执行", ShadowToast.getTextOfLatestToast())
        // Two toasts are expected: the 开始执行 start toast, then the result posted once the
        // background attempt ends.
        waitUntil { ShadowToast.shownToastCount() == 2 }
        // Which failure depends on this machine's su (missing, refused, or root without Android's
        // app_process and LSPosed): every way ends in a failure toast.
        val result = ShadowToast.getTextOfLatestToast()
        // The toast text is passed as the assertion message, so a failure shows which text
        // appeared.
        assertTrue(result, result.contains("失败"))
    }

    @Test
    fun aboutShowsVersionAndInfo() {
        val about = start<AboutActivity>(openCard("关于"))
        assertEquals("版本：1.9.7", about.findViewById<TextView>(R.id.appVersion).text.toString())
        assertEquals("WeichatPro2：微聊的 Xposed 模块。", about.findViewById<TextView>(R.id.appInfo).text.toString())
    }

    @Test
    fun qrScannerOpensAndReturnsTheScannedText() {
        val scanner = Robolectric.buildActivity(QrCodeScannerActivity::class.java).setup().get()
        assertTrue(scanner.scannerView.isAttachedToWindow)
        // The scan screen also asks for the camera permission; the scan intent is among the started ones.
        val scan = startedForResult(scanner, Intents.Scan.ACTION)
        // The scan intent targets QrCodeScannerActivity itself, so the same class also serves as
        // the capture screen.
        assertEquals(QrCodeScannerActivity::class.java.name, scan.intent.component!!.className)
        assertEquals("QR_CODE", scan.intent.getStringExtra(Intents.Scan.FORMATS))
        assertEquals("扫描二维码", scan.intent.getStringExtra(Intents.Scan.PROMPT_MESSAGE))
        val capture = Robolectric.buildActivity(QrCodeScannerActivity::class.java, scan.intent).setup().get()
        // Built with the scan intent, the capture instance must not start a scan of its own.
        assertTrue(generateSequence { shadowOf(capture).nextStartedActivityForResult }.none { it.intent.action == Intents.Scan.ACTION })

        // The scanned text comes back as the SCAN_RESULT extra of the scanner's own OK result,
        // after which the scanner finishes.
        shadowOf(scanner).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "WCP2-123"))
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("WCP2-123", shadowOf(scanner).resultIntent.getStringExtra("SCAN_RESULT"))
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun testActivityOpens() {
        val screen = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertEquals("保存到文件", screen.findViewById<Button>(R.id.button).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.scroll_view).visibility)
    }
}
