/*
 * Fetches the notice list over HTTP on an IO coroutine, then parses it with NoticeParser and sorts
 * it. Results are published through three LiveData streams: the notices, a loading flag and an
 * error message. load sets loading and clears the error right away on the calling thread. The
 * background work reports back through postValue and sets loading to false whatever the outcome.
 * Pinned notices sort first, and within each group newer notices come first.
 */
package app.notice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalretec.weichatpro2.app.ui.notice.Notice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException
import app.support.ServiceLocator
import okhttp3.Request
import org.json.JSONArray

class NoticeViewModel : ViewModel() {

    private val notices = MutableLiveData<List<Notice>>()
    val noticesLiveData: LiveData<List<Notice>>
        get() = notices
    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = loading
    private val error = MutableLiveData<String?>()
    val errorLiveData: LiveData<String?>
        get() = error

    private var url: String = "https://notice.example/service/wcp2/notice.json"

    fun load() {
        // setting value directly means load must be called on the main thread.
        loading.value = true
        error.value = null
        viewModelScope.launch(Dispatchers.IO) {
            try {
                api.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.isSuccessful) {
                        val string = response.body?.string()
                        if (string != null) {
                            // JSONArray's constructor throws JSONException when the text is not an
                            // array; the general Exception branch catches it and posts the content
                            // error.
                            val parseNotices = NoticeParser().parseNotices(JSONArray(string))
                            if (parseNotices != null) {
                                val sortedNotices = sortNotices(parseNotices)
                                notices.postValue(sortedNotices)
                            } else {
                                error.postValue("公告内容有误，请联系管理员")
                            }
                        }
                    } else {
                        error.postValue("网络异常")
                    }
                }
            } catch (e: IOException) {
                // IOException is caught before the general Exception branch, so network failures
                // get the network message.
                error.postValue("网络异常")
            } catch (e: Exception) {
                error.postValue("公告内容有误，请联系管理员")
            } finally {
                // This runs after success and after every caught failure.
                loading.postValue(false)
            }
        }
    }

    fun sortNotices(notices: List<Notice>): List<Notice> {
        return notices.sortedWith { notice1, notice2 ->
            compareNotices(notice1, notice2)
        }
    }

    companion object {
        fun compareNotices(notice1: Notice, notice2: Notice): Int {
            // A notice counts as pinned only when its tags contain exactly this string.
            val isPinned1 = "置顶" in notice1.tags
            val isPinned2 = "置顶" in notice2.tags
            if (isPinned1 && !isPinned2) {
                return -1 // notice1 在 notice2 前面
            } else if (!isPinned1 && isPinned2) {
                return 1 // notice1 在 notice2 后面
            }

            // For example, a pinned notice at time 100 comes before an unpinned one at 500, and
            // two unpinned notices at 100 and 500 come out as 500, then 100.
            return if (notice1.time > notice2.time) {
                -1 // notice1 的时间晚于 notice2，notice1 排在前面
            } else if (notice1.time < notice2.time) {
                1 // notice1 的时间早于 notice2，notice1 排在后面
            } else {
                0 // 时间相同
            }
        }
    }

    /**
     * The service is read once when the ViewModel is built, and load uses it through newCall.
     */
    private val api = ServiceLocator.service
}
