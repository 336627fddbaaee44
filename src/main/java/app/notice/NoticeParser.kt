/*
 * Turns the notice service's JSON into Notice objects. parseNotices walks the array and calls
 * parseNotice on each element. It returns null rather than a partial list when any element fails
 * to parse.
 */
package app.notice

import com.dalretec.weichatpro2.app.ui.notice.Notice
import java.util.LinkedList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class NoticeParser {
    fun parseNotice(json: JSONObject?): Notice {
        val notice = Notice()
        // title and time are required and throw JSONException when they are missing; content falls
        // back to an empty string.
        notice.title = json!!.getString("title")
        notice.content = json.optString("content", "")
        notice.time = json.getLong("time")

        val jsonArray = json.optJSONArray("tags")

        if (jsonArray != null) {
            val tags = LinkedList<String>()

            for (i in 0..<jsonArray.length()) {
                val tag = jsonArray.getString(i)
                tags.add(tag)
            }

            notice.tags = tags
        } else {
            // A missing tags key gives an empty list, so callers can search tags without a null
            // check.
            notice.tags = emptyList()
        }

        return notice
    }

    fun parseNotices(noticeJSON: JSONArray): MutableList<Notice>? {
        val noticeList: MutableList<Notice> = LinkedList<Notice>()

        for (i in 0..<noticeJSON.length()) {
            try {
                val noticeJSONObject = noticeJSON.getJSONObject(i)
                noticeList.add(this.parseNotice(noticeJSONObject))
            } catch (e: JSONException) {
                // One bad entry throws away the whole batch.
                return null
            }
        }

        return noticeList
    }
}
