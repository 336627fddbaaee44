/*
 * Robolectric tests of the update check and the notice list against a MockWebServer. The server's
 * address reaches the app through the weichatpro2.server system property, which is set before each
 * test and removed after it. serve maps request paths to canned responses and answers 404 for
 * every other path, so each test lists exactly the files it expects to be fetched. Background
 * loads are awaited with waitUntil.
 */
package app

import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UpdateActivityBinding
import app.ui.binding.UpdateActivityBindingImpl
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.app.ui.notice.next.NoticeActivity
import com.dalretec.weichatpro2.app.ui.notice.next.NoticeInfoActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import update.UpdateViewModel
import java.io.File

/** The two screens that read the module's server (notices, update check), against a local MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class UpdateNoticeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        // Set before the test's requests are made, so they go to the local server.
        System.setProperty("weichatpro2.server", server.url("/").toString())
    }

    @After
    fun stopServer() {
        // Cleared so the property does not outlive this test.
        System.clearProperty("weichatpro2.server")
        server.shutdown()
    }

    private fun serve(vararg files: Pair<String, MockResponse>) {
        server.dispatcher = object : Dispatcher() {
            // The map is rebuilt on each request; serve() with no pairs makes every path return
            // 404.
            override fun dispatch(request: RecordedRequest) = files.toMap()[request.path] ?: MockResponse().setResponseCode(404)
        }
    }

    @Test
    fun updateCheckOffersNewVersionAndDownloadsIt() {
        // 13 characters repeated 3000 times gives a 39,000-character body, which is compared in
        // full once saved.
        val apk = "PK-apk-bytes;".repeat(3000)
        // The version file has four lines: version code, lowest and highest supported host
        // version, then the download URL. The saved file must equal this server's apk body, so the
        // download is answered at that path even though the URL names another host.
        serve("/service/wcp2/ver" to MockResponse().setBody("198\n55200\n55820\nhttps://downloads.example/service/wcp2/WeichatPro2.apk"),
            "/service/wcp2/WeichatPro2.apk" to MockResponse().setBody(apk))
        val host = launchMain()
        val model = UpdateViewModel(app)
        // The binding is driven by hand, with the main activity as lifecycle owner, so LiveData
        // changes reach its views.
        val binding = UpdateActivityBinding.inflate(host.layoutInflater) as UpdateActivityBindingImpl
        binding.lifecycleOwner = host
        binding.setViewModel(model)
        binding.setVersion("1.9.7")

        // Local 197 against the served 198 leads to the update confirmation.
        model.checkVersion(197)
        waitUntil { model.state.value!!.isConfirmingUpdate }
        // Pending bindings are applied before the views are read, because data binding defers its
        // updates.
        binding.executePendingBindings()
        assertEquals("1.9.7", binding.versionText.text.toString())
        assertEquals("新版模块支持的微聊版本：55200 ~ 55820", binding.progressText.text.toString())
        assertEquals(View.GONE, binding.progressBar.visibility)

        binding.confirmButton.performClick()
        waitUntil { model.state.value!!.downloadComplete }
        binding.executePendingBindings()
        // The apk is saved in a WeichatPro2 subfolder of the public Downloads directory.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WeichatPro2/WeichatPro2_update.apk")
        assertEquals(saved, model.state.value!!.downloadedFile)
        assertEquals(apk, saved.readText())
        assertEquals("下载完成", binding.statusText.text.toString())
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        assertEquals(100, binding.progressBar.progress)
    }

    @Test
    fun updateCheckReportsEachFailure() {
        val model = UpdateViewModel(app)
        // check serves one version response, clears any earlier message, runs the check, and
        // returns the error once loading ends.
        fun check(local: Long, version: MockResponse, apk: MockResponse = MockResponse().setResponseCode(404)): String? {
            serve("/service/wcp2/ver" to version, "/a.apk" to apk)
            model.dismissMessage()
            model.checkVersion(local)
            waitUntil { !model.state.value!!.isLoading }
            return model.state.value!!.error
        }
        // Served 198 against local 198 counts as already newest.
        assertEquals("当前已是最新版本", check(198, MockResponse().setBody("198\n55200\n55810\nhttp://x/a.apk")))
        // A non-integer version line, or fewer than three lines, is a parse error.
        assertEquals("数据解析错误", check(197, MockResponse().setBody("1.9.8\n55200\n55810")))
        assertEquals("数据解析错误", check(197, MockResponse().setBody("198\n55200")))
        // An HTTP failure reports the response's reason phrase, which is Server Error for 500.
        assertEquals("请求错误：Server Error", check(197, MockResponse().setResponseCode(500)))

        // A newer version without a download line asks for the update dialog instead of downloading.
        assertEquals(null, check(197, MockResponse().setBody("198\nx\n55810")))
        // The unparsable x in the lowest-version line gives -1 rather than an error.
        assertEquals(-1, model.state.value!!.supportedMinVer)
        model.startDownload()
        assertEquals(true, model.state.value!!.showUpdateDialog.value)

        // With a URL the download starts, and the default 404 for /a.apk ends it with Client
        // Error.
        check(197, MockResponse().setBody("198\n55200\n55810\nhttp://x/a.apk"))
        model.startDownload()
        waitUntil { model.state.value!!.error != null }
        assertEquals("下载失败：Client Error", model.state.value!!.error)
    }

    @Test
    fun noticesListPinnedFirstThenNewestAndOpenTheirDetail() {
        // Three notices out of order: one pinned by the 置顶 tag, and two others with times 1000 and
        // 3000.
        serve("/service/wcp2/notice.json" to MockResponse().setBody("""[
            {"title":"旧公告","time":1000,"content":"a"},
            {"title":"新公告","time":3000,"tags":["更新"],"content":"b"},
            {"title":"置顶公告","time":2000,"tags":["置顶","必读"],"content":"请先阅读声明"}]"""))
        val screen = start<NoticeActivity>(openCard("模块公告"))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.adapter!!.itemCount == 3 }
        // Measuring and laying out the list by hand makes the RecyclerView create its row views,
        // which children then returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        val rows = list.children.toList()
        // Pinned first, then newest first: 3000 comes before 1000.
        assertEquals(listOf("置顶公告", "新公告", "旧公告"), rows.map { it.findViewById<TextView>(R.id.titleTextView).text.toString() })
        // Each tag is shown padded with one space on both sides.
        assertEquals(listOf(" 置顶 ", " 必读 "), rows[0].findViewById<LinearLayout>(R.id.tagsLayout).children.map { (it as TextView).text.toString() }.toList())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.progressIndicator).visibility)

        rows[0].performClick()
        val detail = start<NoticeInfoActivity>(shadowOf(app).nextStartedActivity)
        assertEquals("置顶公告", detail.findViewById<TextView>(R.id.title_textview).text.toString())
        assertEquals("请先阅读声明", detail.findViewById<TextView>(R.id.content_textview).text.toString())
    }

    @Test
    fun badNoticesGiveTheError() {
        // Non-JSON text and a notice without a time both give the same content error.
        for ((body, error) in listOf("<html>" to "公告内容有误，请联系管理员", """[{"title":"无时间"}]""" to "公告内容有误，请联系管理员")) {
            serve("/service/wcp2/notice.json" to MockResponse().setBody(body))
            start<NoticeActivity>(openCard("模块公告"))
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(error, ShadowToast.getTextOfLatestToast())
            // Reset so the next round waits for its own toast.
            ShadowToast.reset()
        }
        // With no paths served, every request gets 404; that shows as the network toast and an
        // empty list.
        serve()
        val screen = start<NoticeActivity>(openCard("模块公告"))
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
