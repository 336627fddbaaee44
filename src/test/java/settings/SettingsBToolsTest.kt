/*
 * Checks the module's tool screens under Robolectric: the log viewer, the single and multi
 * conversation pickers, the crash screen, the file download screen and the crash-report path into
 * ACRA. Async screens are polled with waitUntil, list rows are produced by measuring and laying
 * out the RecyclerView, and confirmation dialogs are answered through confirm. Download tests
 * point the screen at a MockWebServer through a system property that withServer sets and clears,
 * and responses are served in the order they were enqueued, so the taps in each test must follow
 * its queue. The ACRA tests use the sender factories declared here and the shared sent list.
 */
package settings

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.settings.FileInfoFragment
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.test.ConversationSelectActivity
import com.dalretec.weichatpro2.test.CrashActivity
import com.dalretec.weichatpro2.test.LogFragment
import com.dalretec.weichatpro2.test.SettingMainActivity
import com.torsazo.yukihookapi.hook.log.YLog
import com.xtc.bean.chat.DbChatConversation
import com.xtc.bean.dao.DBServeImpl
import com.xtc.bean.init.WeiChatApp
import com.xtc.bean.msg.ChatMsg
import com.xtc.deal.message.receive.ReceiveMsgServe
import com.xtc.msg.im.ImMessage
import com.xtc.msg.im.ImMessageData
import com.xtc.share.presenter.ShareToChatService
import de.robv.android.xposed.XposedHelpers
import hooks.Host
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.acra.ACRA
import org.acra.ReportField
import org.acra.config.CoreConfiguration
import org.acra.data.CrashReportData
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Module log, conversation picker, crash screen, file download and the ACRA sender glue. */
@RunWith(RobolectricTestRunner::class)
class SettingsBToolsTest {
    /**
     * Read through a getter, so each use returns the application of the current run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitUntil(check: () -> Boolean) {
        // Up to 400 polls 25 ms apart, idling the main looper first and returning on the first
        // hit.
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(25) }
        fail("timed out")
    }

    /**
     * Measuring and laying out at 480 by 2000 px makes the RecyclerView bind its rows as children;
     * rows below that height would not be returned.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun confirm(message: String) {
        // Only the most recent dialog is checked, so the click under test must be the last one
        // that opened a dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper so the result and finish set by the positive button are processed
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun moduleLogShowsYLogLinesAndSavesThem() {
        (XposedHelpers.getStaticObjectField(YLog::class.java, "entries") as MutableList<*>).clear()
        val empty = open(LogFragment::class.java).requireView()
        waitUntil { empty.findViewById<View>(R.id.scroll_view).visibility == View.VISIBLE }
        // An empty log gives the adapter one placeholder line rather than no rows at all.
        assertEquals(listOf("空空如也"), (empty.findViewById<RecyclerView>(R.id.recyclerView).adapter as LogFragment.LogAdapter).content)
        YLog.info("settingsb line one")
        // Opened anew so the screen loads the log again with the new line in it.
        val view = open(LogFragment::class.java).requireView()
        waitUntil { view.findViewById<View>(R.id.scroll_view).visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_view).visibility)
        val shown = (view.findViewById<RecyclerView>(R.id.recyclerView).adapter as LogFragment.LogAdapter).content
        assertTrue(shown.any { it.contains("settingsb line one") })
        view.findViewById<View>(R.id.button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("保存成功：") == true }
        // The text after the save prefix in the toast is the path of the written log file.
        val file = File(ShadowToast.getTextOfLatestToast().removePrefix("保存成功："))
        assertTrue(file.readText().contains("settingsb line one"))
    }

    private fun seedConversations() {
        val db = DBServeImpl.getInstance(app)
        // updateTime is 300 minus the index, so 300, 299 and 298, which matches the order the
        // picker shows below.
        listOf(Triple(2001L, 3, "小明"), Triple(3001L, 4, "家庭群"), Triple(2002L, 3, "小红")).forEachIndexed { i, (id, type, title) ->
            db.insertOrUpdateConversation(DbChatConversation().apply {
                conversationId = id; conversationType = type; this.title = title; accountId = id; updateTime = 300L - i
            })
        }
    }

    @Test
    fun conversationSelectReturnsOneIdAndType() {
        Host.start()
        seedConversations()
        // Built with no mode extra, which gives the single-pick flow in which a row tap asks for
        // confirmation.
        val activity = Robolectric.buildActivity(ConversationSelectActivity::class.java, Intent(app, ConversationSelectActivity::class.java)).setup().get()
        val list = rows(activity.findViewById(R.id.recyclerView))
        assertEquals(listOf("小明", "家庭群", "小红"), list.map { it.findViewById<TextView>(R.id.name).text.toString() })
        // Index 1 is the group row, so the result must carry 3001 with type 4.
        list[1].performClick()
        confirm("确定要选择家庭群吗？")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(3001L to 4, result.getLongExtra("conversationId", 0) to result.getIntExtra("conversationType", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun conversationMultiSelectReturnsCheckedIdsAndTypes() {
        Host.start()
        seedConversations()
        // mode 1 turns on multi-select; the list then has four children, one more than the three
        // seeded conversations.
        val intent = Intent(app, ConversationSelectActivity::class.java).putExtra("mode", 1)
        val activity = Robolectric.buildActivity(ConversationSelectActivity::class.java, intent).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val list = rows(recycler)
        assertEquals(4, list.size)
        // One row is selected by a tap on the row and another by its counterSelect view, so both
        // ways of checking a row are covered.
        list[2].performClick()
        list[0].findViewById<View>(R.id.counterSelect).performClick()
        activity.findViewById<View>(R.id.lsb_sure).performClick()
        confirm("确定要选择这2个会话吗？")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(2001L to 3, 2002L to 3),
            (result.getSerializableExtra("conversationIds") as Array<Long>).zip(result.getSerializableExtra("conversationTypes") as Array<Int>))
    }

    @Test
    fun crashScreenShowsTheThrowableItIsGiven() {
        // The throwable travels as a serializable extra, and the screen shows its text starting
        // with the class and message.
        val intent = Intent(app, CrashActivity::class.java).putExtra("throwable", IllegalStateException("boom in host"))
        val activity = Robolectric.buildActivity(CrashActivity::class.java, intent).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.textView).text.startsWith("java.lang.IllegalStateException: boom in host"))
        // Without a throwable extra the screen finishes at once.
        val empty = Robolectric.buildActivity(CrashActivity::class.java, Intent(app, CrashActivity::class.java)).setup().get()
        assertTrue(empty.isFinishing)
    }

    /**
     * Enqueues every response before start and clears the server property in finally, so no test
     * leaves its address behind for the next one.
     */
    private fun <T> withServer(vararg bodies: MockResponse, block: (MockWebServer) -> T): T {
        val server = MockWebServer()
        bodies.forEach { server.enqueue(it) }
        server.start()
        System.setProperty("weichatpro2.server", server.url("/").toString())
        try { return block(server) } finally { System.clearProperty("weichatpro2.server"); server.shutdown() }
    }

    /**
     * Opens the screen with the given arguments and taps download, returning the tip view that the
     * caller polls.
     */
    private fun download(args: Bundle): TextView {
        val view = open(FileInfoFragment::class.java, args).requireView()
        view.findViewById<View>(R.id.button).performClick()
        return view.findViewById(R.id.textView)
    }

    @Test
    fun fileInfoDownloadsTheFileOfTheArguments() = withServer(MockResponse().setBody("file body")) { server ->
        val args = Bundle().apply { putString("fileName", "docs/notes.txt"); putString("downloadUrl", server.url("/d/notes.txt").toString()); putLong("fileSize", 9) }
        val view = open(FileInfoFragment::class.java, args).requireView()
        assertEquals("文件名：docs/notes.txt", view.findViewById<TextView>(R.id.fileName).text.toString())
        // A fileSize of 9 is formatted with two decimals and a B unit.
        assertEquals("文件大小：9.00B", view.findViewById<TextView>(R.id.fileSize).text.toString())
        view.findViewById<View>(R.id.button).performClick()
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast())
        val tip = view.findViewById<TextView>(R.id.textView)
        waitUntil { tip.text.startsWith("下载完成：") }
        val file = File(tip.text.removePrefix("下载完成：").toString())
        // Only the last segment of fileName names the saved file, so docs/notes.txt is saved as
        // notes.txt.
        assertEquals("notes.txt" to "file body", file.name to file.readText())
        // takeRequest returns the first recorded request, showing that the download used the given
        // URL path.
        assertEquals("/d/notes.txt", server.takeRequest().path)
    }

    /**
     * The queue serves, in order, both parts of the joined download, a 404 for the lost file, part
     * one and then a 500 for the failing run, and both parts again for the second tap.
     */
    @Test
    fun fileInfoJoinsPartsAndReportsMissingLinkAndFailure() = withServer(
        MockResponse().setBody("part1-"), MockResponse().setBody("part2"), MockResponse().setResponseCode(404),
        MockResponse().setBody("part1-"), MockResponse().setResponseCode(500), MockResponse().setBody("part1-"), MockResponse().setBody("part2")
    ) { server ->
        val urls = arrayListOf(server.url("/p/1").toString(), server.url("/p/2").toString())
        // The two downloadUrls are fetched in order and appended into one file, so part1- and
        // part2 give the 11 bytes of part1-part2.
        val tip = download(Bundle().apply { putString("fileName", "joined.bin"); putStringArrayList("downloadUrls", urls); putLong("fileSize", 11) })
        waitUntil { tip.text.startsWith("下载完成：") }
        assertEquals("part1-part2", File(tip.text.removePrefix("下载完成：").toString()).readText())

        // Without any URL the screen stops before making a request, so the queue is left
        // untouched.
        download(Bundle().apply { putString("fileName", "none.bin") })
        assertEquals("没有下载链接", ShadowToast.getTextOfLatestToast())

        download(Bundle().apply { putString("fileName", "lost.bin"); putString("downloadUrl", server.url("/lost").toString()) })
        waitUntil { ShadowToast.getTextOfLatestToast().startsWith("下载失败：") }
        // A 404 is reported as the response's status message after the failure prefix.
        assertEquals("下载失败：Client Error", ShadowToast.getTextOfLatestToast())

        // a later part fails after the first raised the progress: a second tap downloads again
        val retry = download(Bundle().apply { putString("fileName", "retry.bin"); putStringArrayList("downloadUrls", urls); putLong("fileSize", 11) })
        waitUntil { ShadowToast.getTextOfLatestToast() == "下载失败：Server Error" }
        // rootView reaches the button of the same screen from the tip view that download returned.
        retry.rootView.findViewById<View>(R.id.button).performClick()
        waitUntil { retry.text.startsWith("下载完成：") }
        assertEquals("part1-part2", File(retry.text.removePrefix("下载完成：").toString()).readText())
    }

    /** Test senders ACRA finds through src/test/resources/META-INF/services/org.acra.sender.ReportSenderFactory. */
    class InProcessSenderFactory : ReportSenderFactory {
        /**
         * Adds each report's stack trace and extras to the shared sent list, which the test reads
         * after the failure.
         */
        override fun create(context: Context, config: CoreConfiguration): ReportSender = object : ReportSender {
            override fun send(context: Context, errorContent: CrashReportData, extras: Bundle) {
                sent += errorContent.getString(ReportField.STACK_TRACE) to extras
            }

            // Returning true tells ACRA that this sender must run in the foreground.
            override fun requiresForeground() = true
        }
    }

    class ServiceSenderFactory : ReportSenderFactory {
        /**
         * Creates a sender that overrides nothing and keeps ReportSender's defaults.
         */
        override fun create(context: Context, config: CoreConfiguration): ReportSender = object : ReportSender {}
    }

    companion object {
        /**
         * Shared by every test in the class, so the test that reads it clears it first.
         */
        val sent = mutableListOf<Pair<String?, Bundle>>()
    }

    @Test
    fun aHookFailureGoesThroughCrashReportToACRAAndTheModuleSender() {
        sent.clear()
        // a host build without the video download callback: GroupSyncHook fails on a video of a listed group
        val app = Host.start(object : ClassLoader(WeiChatApp::class.java.classLoader) {
            override fun loadClass(name: String, resolve: Boolean): Class<*> =
                if (name.endsWith("\$DownLoadCallback")) throw ClassNotFoundException(name) else super.loadClass(name, resolve)
        })
        // Checks that ACRA was set up with app.report.ChatReportSender as its report scheduler
        // before the failure is triggered.
        assertEquals("app.report.ChatReportSender", ACRA.errorReporter.reportScheduler!!.javaClass.name)
        DBServeImpl.getInstance(app).insertOrUpdateConversation(DbChatConversation().apply { conversationId = 200; conversationType = 4; title = "Team" })
        // Group 200 is listed in the sync target, so its video message takes the path that needs
        // the missing class.
        SettingsStore.putString(app, "group_sync_target", """{"groups":[200,300]}""")
        // The first argument 4 and dialogId 200 match the group conversation seeded above.
        ReceiveMsgServe(app).handleTextContentMsg(4, ImMessageData().apply {
            accountId = 20001; dialogId = 200; message = ImMessage().apply { msgId = "v1"; msgType = ChatMsg.TYPE_VIDEO; content = "{}" }
        })

        // single requires exactly one recorded report, so the failure must be reported once.
        val (trace, extras) = sent.single()
        assertTrue(trace!!.startsWith("java.lang.ClassNotFoundException: com.xtc.chat.message.module.save.download.DownImageCacheAsyncTask\$DownLoadCallback"))
        // Both flags must be present in the extras and set to true.
        assertTrue(extras.getBoolean("report") && extras.getBoolean("onlySendSilentReports"))
        // The failure path also starts ShareToChatService in the app's own package.
        assertEquals(ComponentName(app.packageName, ShareToChatService::class.java.name), shadowOf(app).nextStartedService.component)
    }

    @Test
    fun aCrashACRAHandlesLeavesACrashLogOnExternalStorage() {
        Host.start()
        // Passing false for endApplication lets ACRA handle the crash without ending the test
        // process.
        ACRA.errorReporter.handleException(IllegalStateException("boom in host"), false)
        // single requires the crash folder to hold exactly one log file.
        val log = File(Environment.getExternalStorageDirectory(), "Documents/WeichatPro2/crash").listFiles()!!.single()
        assertTrue(log.name.startsWith("crash_log_") && log.readText().startsWith("java.lang.IllegalStateException: boom in host"))
        // The crash is also written to YLog's in-memory data with a two-language header ahead of
        // the trace.
        assertTrue(YLog.inMemoryData.any { it.msg.startsWith("Weichat Crash/微聊崩溃了！\njava.lang.IllegalStateException: boom in host") })
    }
}
