/*
 * Robolectric tests for hooks on the chat screen: tracking the resumed activity, passing on
 * activity results, the long-press message menu, saving voice messages and custom message types.
 * Each test runs Host.start, then openChat stores a single-chat conversation, makes it current and
 * launches ChatActivity. longPress plays the host's sequence of choosing a popup strategy and
 * long-pressing the popup's cancel view, which leads to an AlertDialog list; menu, titles and pick
 * read that list and click it. Gated items are expected to show the refusal toast and start
 * nothing.
 */
package hooks

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.chat.hook.CustomMessageHook
import app.hook.ActivityHook
import chat.ChatActivityResultHook
import com.dalretec.weichatpro2.R
import com.xtc.bean.chat.DbChatConversation
import com.xtc.bean.chat.DbChatMessage
import com.xtc.bean.dao.DBServeImpl
import com.xtc.bean.im.ImTextMsg
import com.xtc.bean.msg.ChatMsg
import com.xtc.business.common.widget.DialogPopupWindow
import com.xtc.chat.message.module.presenter.msgstrategy.BaseMsgLongClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.OtherMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.TextMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.VoiceMsgClickPopupStrategy
import com.xtc.chat.message.module.view.activity.ChatActivity
import com.xtc.common.manager.ConversationManager
import com.xtc.deal.message.receive.ReceiveMsgServe
import com.xtc.msg.bean.TextMsg
import com.xtc.msg.bean.VoiceMsg
import com.xtc.msg.im.ImMessage
import com.xtc.msg.im.ImMessageData
import com.xtc.utils.encode.JSONUtil
import de.robv.android.xposed.XposedHelpers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** ActivityHook, ChatActivityResultHook, MsgLongClickHook, MultiForwardHook, VoiceFeature, CustomMessageHook in the host stand-in. */
@RunWith(RobolectricTestRunner::class)
class HooksBTest {
    /** The licence refusal toast (the hidden string stays encoded). */
    private val gate = "F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE"

    /**
     * The conversation is stored in the database and set as current before the activity is built,
     * because the activity is started with no intent data.
     */
    private fun openChat(app: Application, id: Long = 20002L): ChatActivity {
        val conv = DbChatConversation().apply { conversationId = id; conversationType = 3; title = "小红" }
        DBServeImpl.getInstance(app).insertOrUpdateConversation(conv)
        ConversationManager.getInstance().setConversation(conv)
        return Robolectric.buildActivity(ChatActivity::class.java).setup().get()
    }

    /** Plays the host's long press: the message's popup strategy, then its popup with a cancel button, long-pressed. */
    private fun longPress(activity: Activity, strategy: BaseMsgLongClickPopupStrategy, msg: ChatMsg): ImageView {
        // Called only so the message passes through the strategy; its result is not used here.
        strategy.getPopupWindowType(msg)
        // The view gets the host's iv_cancel id, so the long press lands on the view the host's
        // popup uses.
        val cancel = ImageView(activity).apply { id = com.xtc.weichat.R.id.iv_cancel }
        DialogPopupWindow(LinearLayout(activity).apply { addView(cancel) }).showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        cancel.performLongClick()
        // Idling runs posted work, so the menu dialog exists when this returns.
        shadowOf(Looper.getMainLooper()).idle()
        return cancel
    }

    /**
     * The latest dialog is taken as the menu, so call this right after a long press or a pick that
     * opens one.
     */
    private fun menu(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Labels are read in list order from the adapter's items, so a title's index in this list is
     * its position in the dialog.
     */
    private fun titles(dialog: AlertDialog) = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }

    private fun pick(dialog: AlertDialog, title: String) {
        // indexOf gives -1 for a title that is not shown, so callers pass only titles they expect
        // in the menu.
        dialog.listView.performItemClick(null, titles(dialog).indexOf(title), 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun activityHookTracksTheResumedChatScreen() {
        val app = Host.start()
        val activity = openChat(app)
        // setup() resumes the activity, and the hook keeps a reference to the activity resumed
        // last.
        assertSame(activity, ActivityHook.activityRef.get())
    }

    @Test
    fun activityResultReachesCallbacksWithResultCodeThenRequestCode() {
        val app = Host.start()
        val got = arrayListOf<Any?>()
        ChatActivityResultHook.addCallback { activity, resultCode, requestCode, data -> got.addAll(listOf(activity, resultCode, requestCode, data)) }
        val activity = openChat(app)
        val data = Intent().putExtra("k", 1)
        // onActivityResult takes requestCode, resultCode and data in that order, but callbacks get
        // resultCode before requestCode, so 16795 is third in the expected list.
        XposedHelpers.callMethod(activity, "onActivityResult", 16795, Activity.RESULT_OK, data)
        assertEquals(listOf(activity, Activity.RESULT_OK, 16795, data), got)
    }

    @Test
    fun longPressListsTheItemsForTheMessageAndMultiForwardRefuses() {
        val app = Host.start()
        val activity = openChat(app)
        longPress(activity, TextMsgClickPopupStrategy(), TextMsg().apply { text = "你好"; msgId = "t1" })
        val dialog = menu()
        // Comparing sets ignores the order of the items.
        assertEquals(setOf("编辑", "+1", "复制", "转发到多个会话"), titles(dialog).toSet())
        pick(dialog, "转发到多个会话")
        assertEquals(gate, ShadowToast.getTextOfLatestToast())
        // Nothing was started for a result, so the refused forward opened no picker screen.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // A message no registered item takes: the "no item" toast and no menu.
        longPress(activity, OtherMsgClickPopupStrategy(), ChatMsg().apply { msgId = "o1"; msgType = 130 })
        assertEquals("此消息没有可用的功能！", ShadowToast.getTextOfLatestToast())
        // The earlier dialog is still the latest one, so no new menu was made for the other
        // message.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun voiceMessageIsSavedToAFileAndForwardIsRefused() {
        val app = Host.start()
        val activity = openChat(app)
        // A small known payload lets the saved copy be compared byte for byte.
        val source = File(app.cacheDir, "v1.opus").apply { writeBytes(byteArrayOf(0x21, 0x4F, 1, 2, 3)) }
        val voice = VoiceMsg().apply { msgId = "v1"; voicePath = source.path }
        longPress(activity, VoiceMsgClickPopupStrategy(), voice)
        val dialog = menu()
        assertEquals(setOf("保存语音", "转发语音"), titles(dialog).toSet())
        pick(dialog, "保存语音")
        val deadline = System.currentTimeMillis() + 5000
        // Saving finishes after pick returns, so this waits up to 5 s for a new dialog to replace
        // the menu, idling the main looper so posted UI work can run.
        while (ShadowDialog.getLatestDialog() === dialog && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val saved = menu()
        // Only the _v1.wcv end of the name, the message id plus the extension, is checked; single
        // fails if more than one file matches.
        val file = File(Environment.getExternalStorageDirectory(), "Documents/WeichatPro2/voice").listFiles()!!.single { it.name.endsWith("_v1.wcv") }
        assertArrayEquals(source.readBytes(), file.readBytes())
        assertEquals("已保存至${file.absolutePath}", saved.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The earlier menu was used by the first pick, so a fresh long press opens a new one for
        // the forward item.
        longPress(activity, VoiceMsgClickPopupStrategy(), voice)
        pick(menu(), "转发语音")
        assertEquals(gate, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun registeredCustomMessageIsStoredAndShownWithItsOwnLayout() {
        val app = Host.start()
        val shown = arrayListOf<String?>()
        // Received text whose msgNewType is 77 becomes local type 900 through the given builder,
        // which copies msgNewContent into a TextMsg; the left and right layouts and the first view
        // callback, which records the text shown, are used when the list binds.
        CustomMessageHook.register(900, 77, { _, db, im -> TextMsg().apply { msgId = db.msgId; msgType = 900; text = im.msgNewContent; showTime = "12:30" } },
            R.layout.item_msg_file_left, R.layout.item_msg_file_right,
            { _, msg -> shown += (msg as TextMsg).text }, { _, _ -> }, { _, _ -> })
        DBServeImpl.getInstance(app).insertOrUpdateConversation(DbChatConversation().apply { conversationId = 20002L; conversationType = 3; title = "小红" })
        // The content is the JSON form of an ImTextMsg; msgNewType inside it picks the custom
        // type, though the message itself arrives as an ordinary text.
        val content = JSONUtil.a(ImTextMsg().apply { text = "[文件]"; msgNewType = 77; msgNewContent = "a.txt" })
        ReceiveMsgServe(app).handleTextContentMsg(3, ImMessageData().apply {
            accountId = 20002L
            message = ImMessage().apply { msgId = "c1"; msgType = ChatMsg.TYPE_TEXT; createTime = System.currentTimeMillis(); this.content = content }
        })
        assertEquals(900, DBServeImpl.getInstance(app).queryConversationMessage("c1").msgType)
        val activity = openChat(app)
        // The chat list is read from the first fragment's private field by reflection.
        val list = XposedHelpers.getObjectField(activity.supportFragmentManager.fragments[0], "mChatMsgRv") as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        // Measuring and laying out at 480 by 800 makes the RecyclerView create and bind its first
        // rows.
        list.layout(0, 0, 480, 800)
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.custom_msg_content) != null)
        // The sender name comes from the conversation title, and the time from the showTime set by
        // the builder.
        assertEquals("小红" to "12:30", list.getChildAt(0).run { findViewById<TextView>(R.id.custom_msg_sender_name).text.toString() to findViewById<TextView>(R.id.custom_msg_create_time).text.toString() })
        assertEquals(setOf<String?>("a.txt"), shown.toSet())
    }
}
