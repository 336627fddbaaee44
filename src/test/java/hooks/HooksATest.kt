/*
 * Tests the module's hooks inside a Robolectric model of the host chat app. Host.start() provides
 * the application for each test, and the tests then call host classes directly (conversations,
 * receive and message services, popup strategies, activities) and check what the hooks change.
 * Messages are stored and read back through the host's database service, and outgoing sends are
 * collected in MsgService's sentMessages. Helpers at the end build stored messages, retract pushes
 * and received group messages. Other helpers play a long press on a popup and overwrite the host's
 * version constant.
 */
package hooks

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.feature.GroupSyncHook
import app.feature.VoiceInputHook
import app.hook.AppHookModule
import app.hook.error.ConductError
import app.hook.error.HookingError
import app.hook.error.LogStore
import com.dalretec.weichatpro2.test.SettingMainActivity
import com.google.android.material.textfield.TextInputEditText
import com.xtc.bean.chat.DbChatConversation
import com.xtc.bean.chat.DbChatMessage
import com.xtc.bean.dao.DBServeImpl
import com.xtc.bean.dao.DbChatAccount
import com.xtc.bean.im.ImTextMsg
import com.xtc.bean.init.WeiChatApp
import com.xtc.bean.util.HandlerUtil
import com.xtc.bean.msg.ChatMsg
import com.xtc.business.common.widget.DialogPopupWindow
import com.xtc.chat.group.module.groupnotice.activity.AddNoticeActivity
import com.xtc.chat.message.module.presenter.msgstrategy.BaseMsgLongClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.LivePhotoMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.PhotoMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.TextMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.VideoMsgClickPopupStrategy
import com.xtc.chat.message.module.save.SavePicUtil
import com.xtc.chat.message.module.save.download.CheckResult
import com.xtc.chat.message.module.view.activity.ChatActivity
import com.xtc.chat.message.module.view.fragment.MoreFunctionFragment
import com.xtc.chat.message.module.view.fragment.MsgFragment
import com.xtc.deal.message.receive.ReceiveMsgServe
import com.xtc.deal.message.retract.validator.ModuleSwitchRetractValidator
import com.xtc.deal.message.retract.validator.MsgTypeRetractValidator
import com.xtc.deal.message.retract.validator.ParameterObject
import com.xtc.deal.message.retract.validator.RetractValidatorUtils
import com.xtc.deal.message.service.MsgService
import com.xtc.im.core.app.bean.PushMessage
import com.xtc.msg.bean.LivePhotoMsg
import com.xtc.msg.bean.PhotoMsg
import com.xtc.msg.bean.ShareTextMsg
import com.xtc.msg.bean.TextMsg
import com.xtc.msg.bean.VideoMsg
import com.xtc.msg.im.ImMessage
import com.xtc.msg.im.ImMessageData
import com.xtc.msg.im.ImReretractMsg
import com.xtc.utils.encode.JSONUtil
import com.xtc.weichat.BuildConfig
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.XposedHelpers
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import settings.SettingsStore
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Hooking forms through the entry, and the retract, menu, popup, group sync and chat-screen hooks, played from the host's side. */
@RunWith(RobolectricTestRunner::class)
class HooksATest {
    private lateinit var app: Application
    /**
     * Getters, so each use asks the host for its current instances after start().
     */
    private val db get() = DBServeImpl.getInstance(app)
    private val sent get() = MsgService.getInstance().sentMessages

    @Before
    fun start() {
        app = Host.start()
    }

    @Test
    fun `replace form - RecordTimeHook answers the set record time, else the host's own`() {
        val conversation = DbChatConversation()
        // 60 is the host's own record time while the setting is off.
        assertEquals(60, conversation.recordTime)
        SettingsStore.putBoolean(app, "max_record_enable", true)
        SettingsStore.putString(app, "max_record_time", "120")
        assertEquals(120, conversation.recordTime)
        // A value that is not a plain number falls back to the host's own time.
        SettingsStore.putString(app, "max_record_time", "90s")
        assertEquals(60, conversation.recordTime)
        SettingsStore.putString(app, "max_record_time", "120")
        // Turning the switch off overrides a valid stored time.
        SettingsStore.putBoolean(app, "max_record_enable", false)
        assertEquals(60, conversation.recordTime)
    }

    @Test
    fun `before form - MoreActionHook's more-panel button starts SettingMainActivity`() {
        val activity = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        val panel = MoreFunctionFragment()
        activity.supportFragmentManager.beginTransaction().add(panel, "more").commitNow()
        panel.clickFuncItem(100)
        // The click must start the module's settings screen inside the host.
        assertEquals(SettingMainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun `after form - VoiceInputHook edits the group notice in a text dialog`() {
        val activity = Robolectric.buildActivity(AddNoticeActivity::class.java).setup().get()
        (XposedHelpers.getObjectField(activity, "tvNoticeContent") as TextView).text = "old notice"
        (XposedHelpers.getObjectField(activity, "llNoticeContent") as View).performClick()
        // Clicking the notice area opens the hook's text dialog; the check at the end confirms no
        // activity was started instead.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val edit = dialog.window!!.decorView.first(TextInputEditText::class.java)!!
        assertEquals("old notice", edit.text.toString())
        edit.setText("明天开会")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the posted update of the notice text run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("明天开会", (XposedHelpers.getObjectField(activity, "tvNoticeContent") as TextView).text.toString())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun `a failing hook is recorded and the others load and work`() {
        // Removes every hook installed so far, so handleLoadPackage below installs all of them
        // again.
        XposedBridge.getHookedMembers().forEach { m -> XposedBridge.getHooks(m).forEach { XposedBridge.unhookMethod(m, it) } }
        // The load report and the error log are cleared so that only this load's entries are
        // counted.
        AppHookModule.loadedHooks.clear()
        LogStore.logs.clear()
        // a host build without the group-notice screen: VoiceInputHook cannot load
        val host = object : ClassLoader(WeiChatApp::class.java.classLoader) {
            override fun loadClass(name: String, resolve: Boolean): Class<*> =
                if (name.endsWith(".AddNoticeActivity")) throw ClassNotFoundException(name) else super.loadClass(name, resolve)
        }
        // This class loader refuses AddNoticeActivity, so only the hook that needs it should fail
        // to load.
        AppHookModule().handleLoadPackage(XC_LoadPackage.LoadPackageParam("com.xtc.weichat", host))
        val failed = AppHookModule.loadedHooks.filter { it.contains(": failed") }
        assertEquals(listOf("VoiceInputHook"), failed.map { it.substringBefore(' ') })
        // 24 hooks report ok, so one failed hook does not stop the rest from loading.
        assertEquals(24, AppHookModule.loadedHooks.count { it.endsWith(": ok") })
        assertEquals(listOf(VoiceInputHook::class.java), LogStore.logs.map { (it as HookingError).hookModule.javaClass })
        // a failure while a hook runs: a listed group the host has no conversation for
        SettingsStore.putString(app, "group_sync_target", """{"groups":[200,300]}""")
        // Group 300 has no conversation in the host, so the sync hook fails while running and logs
        // a ConductError, yet the received message is still stored.
        ReceiveMsgServe(app).handleTextContentMsg(4, received("g1", 20001, 200, "hi"))
        assertTrue((LogStore.logs.last() as ConductError).hookModule is GroupSyncHook)
        assertEquals(1, db.queryConversationMessages(200, 4).size)
        SettingsStore.putBoolean(app, "max_record_enable", true)
        SettingsStore.putString(app, "max_record_time", "120")
        // A hook loaded in the same pass still works.
        assertEquals(120, DbChatConversation().recordTime)
    }

    @Test
    fun `RetractHook keeps a retracted message and adds a notice, or the other notice when it never came`() {
        conversation(20001, 3, "Alice")
        db.insertOrUpdateAccount(DbChatAccount().apply { accountId = 20001; name = "Alice" })
        db.insertConversationMsg(textMessage("m1", 20001, 3, "hello"))
        db.insertConversationMsg(textMessage("m3", 20001, 3, "secret"))
        val serve = ReceiveMsgServe(app)
        // With action 0 the message stays, and a notice names the sender and the send time.
        serve.receiverRetractChatMsg(retractPush("m1", 0), 0)
        assertEquals("hello", db.queryConversationMessage("m1").text())
        val notices = db.queryConversationMessages(20001, 3).map { it.text() }.filter { it.startsWith("已拦截") }
        // The notice text is passed as the assertion message.
        assertTrue(notices.single(), notices.single().matches(Regex("已拦截Alice撤回的发送于\\d\\d:\\d\\d:\\d\\d的消息")))
        // With action 1 the message also stays, and a notice says that deleting a sensitive
        // message was blocked.
        serve.receiverRetractChatMsg(retractPush("m3", 1), 0)
        assertEquals("secret", db.queryConversationMessage("m3").text())
        assertTrue(db.queryConversationMessages(20001, 3).any { it.text() == "已阻止敏感消息被删除" })
        // m2 was never stored, so its id now holds a notice that the retracted message never
        // arrived.
        serve.receiverRetractChatMsg(retractPush("m2", 0), 0)
        assertEquals("未拦截到Alice撤回的消息，可能是没收到", db.queryConversationMessage("m2").text())
    }

    @Test
    fun `RetractTypeHook lets a message of a group conversation be retracted`() {
        val group = DbChatConversation().apply { groupType = 1 }
        val validator = ModuleSwitchRetractValidator()
        // A group conversation passes when there is a message; a null message fails.
        assertTrue(validator.validateSelfLogic(app, ParameterObject(TextMsg(), group)))
        assertFalse(validator.validateSelfLogic(app, ParameterObject(null, group)))
    }

    @Test
    fun `RetractMenuHook passes every message type, long-press deletes, retract stays gated`() {
        // Any message type passes the type check; only a null message fails.
        assertTrue(MsgTypeRetractValidator().validateSelfLogic(app, ParameterObject(PhotoMsg(), null)))
        assertFalse(MsgTypeRetractValidator().validateSelfLogic(app, ParameterObject(null, null)))
        val calls = mutableListOf<String>()
        val listener = object : DialogPopupWindow.OnPopupItemListener {
            override fun delete() { calls += "delete" }
            override fun retract() { calls += "retract" }
        }
        val popup = DialogPopupWindow(FrameLayout(app))
        val delete = ImageView(app)
        val cancel = ImageView(app)
        // Delete and cancel both get long-press listeners; only delete's calls the listener, and
        // retract is never called.
        popup.setShowDelete(listener, delete, true)
        popup.setShowRelay(listener, false, ImageView(app), cancel, null)
        // Both long presses are consumed, so performLongClick returns true.
        assertTrue(delete.performLongClick())
        assertTrue(cancel.performLongClick())
        assertEquals(listOf("delete"), calls)
        // A message created 600,000 ms (ten minutes) ago fails the retract time check.
        assertFalse(RetractValidatorUtils.reCheckRetractTime(TextMsg().apply { createTime = System.currentTimeMillis() - 600_000 }))
    }

    @Test
    fun `ForceSaveImageHook lets photos and videos be saved`() {
        assertTrue(SavePicUtil.isSupportSave(app, VideoMsg()))
        assertTrue(SavePicUtil.isSupportSave(app, PhotoMsg()))
        assertFalse(SavePicUtil.isSupportSave(app, TextMsg()))
        // A file status set to 2 reads back as 0.
        assertEquals(0, CheckResult().apply { fileStatus = 2 }.fileStatus)
    }

    @Test
    fun `MsgPopupHook gives photos, texts and videos the fuller popups`() {
        assertEquals(2, PhotoMsgClickPopupStrategy().getPopupWindowType(PhotoMsg()))
        assertEquals(2, LivePhotoMsgClickPopupStrategy().getPopupWindowType(LivePhotoMsg()))
        assertEquals(7, TextMsgClickPopupStrategy().getPopupWindowType(TextMsg()))
        // The video popup is type 0 once its thumbnail is downloaded and type 1 before that.
        assertEquals(0, VideoMsgClickPopupStrategy().getPopupWindowType(VideoMsg().apply { thumnailHasDownload = true }))
        assertEquals(1, VideoMsgClickPopupStrategy().getPopupWindowType(VideoMsg()))
    }

    @Test
    fun `EditMessageHook offers 编辑 for text messages only, and refuses without activation`() {
        assertFalse("编辑" in longPressMenu(PhotoMsgClickPopupStrategy(), PhotoMsg()).names())
        val text = TextMsg().apply { msgId = "t1"; this.text = "hello" }
        val menu = longPressMenu(TextMsgClickPopupStrategy(), text)
        // Without activation, the edit is refused by toast, the menu stays the latest dialog, and
        // the text is unchanged.
        menu.click("编辑")
        assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog() === menu)
        assertEquals("hello", text.text)
    }

    @Test
    fun `RepeatMessageHook copies a text message, and +1 refuses without activation`() {
        val text = TextMsg().apply { msgId = "t1"; this.text = "copy me" }
        longPressMenu(TextMsgClickPopupStrategy(), text).click("复制")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copy me", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        // +1 is refused as well, so nothing is sent and the message id is kept.
        longPressMenu(TextMsgClickPopupStrategy(), text).click("+1")
        assertEquals(REFUSAL, ShadowToast.getTextOfLatestToast())
        assertTrue(sent.isEmpty())
        assertEquals("t1", text.msgId)
    }

    @Test
    fun `GroupSyncHook sends a listed group's text on to the other listed groups, throttled for non-donors`() {
        conversation(200, 4, "Team")
        db.insertOrUpdateAccount(DbChatAccount().apply { accountId = 20001; name = "Alice" })
        SettingsStore.putString(app, "group_sync_target", """{"groups":[200,300,400]}""")
        val serve = ReceiveMsgServe(app)
        // Group 999 is not listed, so nothing is forwarded for it.
        serve.handleTextContentMsg(4, received("g0", 20001, 999, "not listed"))
        // A listed group's text goes to each other listed group, 300 and 400, as a share card
        // named after the group and the sender.
        serve.handleTextContentMsg(4, received("g1", 20001, 200, "hi"))
        val cards = sent.filterIsInstance<ShareTextMsg>()
        assertEquals(listOf(300L, 400L), cards.map { it.conversationId })
        cards.forEach {
            assertEquals("hi", it.desc)
            assertEquals("Team Alice", it.appName)
            assertEquals(4, it.conversationType)
            // The card's icon bytes begin with the RIFF header.
            assertEquals("RIFF", String(it.icon, 0, 4))
        }
        (2..5).forEach { serve.handleTextContentMsg(4, received("g$it", 20001, 200, "m$it")) }
        // Eight cards: hi, m2, m3 and m4 each go to both groups, while m5 is dropped, so for a
        // non-donor forwarding stops after four source messages.
        assertEquals(listOf("hi", "hi", "m2", "m2", "m3", "m3", "m4", "m4"), sent.filterIsInstance<ShareTextMsg>().map { it.desc })
    }

    @Test
    fun `GroupSyncHook lets a photo whose download fails go unsent, with nothing thrown on the host's background thread`() {
        conversation(200, 4, "Team")
        SettingsStore.putString(app, "group_sync_target", """{"groups":[200,300]}""")
        val thrown = mutableListOf<Throwable>()
        val host = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from every thread are collected instead of ending the run, and the
        // previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        try {
            ReceiveMsgServe(app).handleTextContentMsg(4, received("p1", 20001, 200, "").apply {
                message.msgType = ChatMsg.TYPE_PHOTO
                // The photo's download URL is a local address that the test expects to fail.
                message.content = """{"smallPic":{"downloadUrl":"http://127.0.0.1:9/p.jpg"}}"""
            })
            val done = CountDownLatch(1)
            // Waits up to 30 seconds for a task posted to the host's background thread after the
            // download work.
            HandlerUtil.runOnBackground { done.countDown() }
            assertTrue(done.await(30, TimeUnit.SECONDS))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(host)
        }
        assertEquals(listOf<Throwable>(), thrown)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun `VersionCheckHook warns only outside the supported versions`() {
        // The default host version raises no dialog.
        Robolectric.buildActivity(ChatActivity::class.java).setup()
        assertNull(ShadowDialog.getLatestDialog())
        // 55811 is one above the supported maximum of 55810; finally restores 55800 so later tests
        // see a supported host.
        setHostVersion(55811)
        try {
            Robolectric.buildActivity(ChatActivity::class.java).setup()
        } finally {
            setHostVersion(55800)
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("您当前的微聊版本不受 WeichatPro2 支持"))
    }

    @Test
    fun `ChatBackgroundHook leaves the chat background alone without activation`() {
        val image = File(app.cacheDir, "bg.png")
        // A real 4×4 PNG is written so that the background setting names a readable image.
        image.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        SettingsStore.putString(app, "custom_chat_background", image.path)
        val activity = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.first { it is MsgFragment }
        // Without activation, the message fragment's root gets no background.
        assertNull((XposedHelpers.getObjectField(fragment, "rootRl") as FrameLayout).background)
    }

    private fun conversation(id: Long, type: Int, title: String) =
        db.insertOrUpdateConversation(DbChatConversation().apply { conversationId = id; conversationType = type; this.title = title })

    /**
     * The sender is the conversation id, and the body is an ImTextMsg's JSON stored as bytes.
     */
    private fun textMessage(msgId: String, conversationId: Long, type: Int, text: String) = DbChatMessage().apply {
        this.msgId = msgId
        this.conversationId = conversationId
        conversationType = type
        senderImAccountId = conversationId
        msgType = ChatMsg.TYPE_TEXT
        createTime = System.currentTimeMillis()
        receiveTime = createTime
        msg = JSONUtil.a(ImTextMsg().apply { this.text = text }).toByteArray()
    }

    /**
     * Reads the text back by parsing the stored bytes as ImTextMsg JSON.
     */
    private fun DbChatMessage.text() = JSONUtil.a(String(msg), ImTextMsg::class.java).text

    /**
     * A retract push from account 20001 for msgId, with its own id r-<msgId> and chat type 3.
     */
    private fun retractPush(msgId: String, action: Int) = PushMessage().apply {
        accountId = 20001
        this.msgId = "r-$msgId"
        createTime = System.currentTimeMillis()
        content = JSONUtil.a(ImReretractMsg().apply { this.msgId = msgId; this.action = action; chatType = 3 })
    }

    /**
     * A text message as received in a group: dialogId is the group and accountId the sender.
     */
    private fun received(msgId: String, sender: Long, group: Long, text: String) = ImMessageData().apply {
        accountId = sender
        dialogId = group
        message = ImMessage().apply {
            this.msgId = msgId
            msgType = ChatMsg.TYPE_TEXT
            createTime = System.currentTimeMillis()
            content = JSONUtil.a(ImTextMsg().apply { this.text = text })
        }
    }

    /** The host's long press: the strategy picks the popup for the message, the popup shows, its cancel button is long-pressed. */
    private fun longPressMenu(strategy: BaseMsgLongClickPopupStrategy, msg: ChatMsg): AlertDialog {
        val activity = Robolectric.buildActivity(ChatActivity::class.java).setup().get()
        // The strategy call comes first, so the popup shown next is the one it picked for this
        // message.
        strategy.getPopupWindowType(msg)
        val cancel = ImageView(activity).apply { id = com.xtc.weichat.R.id.iv_cancel }
        DialogPopupWindow(FrameLayout(activity).apply { addView(cancel) }).showAtLocation(activity.window.decorView, 0, 0, 0)
        // The long press on cancel opens the module's menu, which is returned as the latest
        // dialog.
        cancel.performLongClick()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * The names of the menu's items, in list order.
     */
    private fun AlertDialog.names() = (0 until listView.adapter.count).map { listView.adapter.getItem(it).toString() }

    /**
     * An absent name gives index -1, which is passed to performItemClick as it is.
     */
    private fun AlertDialog.click(name: String) = names().indexOf(name).let { listView.performItemClick(null, it, it.toLong()) }

    /**
     * Depth-first search: the view itself first, then each child in order; returns null when
     * nothing matches.
     */
    private fun <T : View> View.first(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
    else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).first(type) } }

    /** The installed host's version as its BuildConfig reads at run time. */
    @Suppress("DEPRECATION")
    private fun setHostVersion(code: Int) {
        // Reflection cannot set a static final field, so Unsafe writes the int directly at the
        // field's static base and offset.
        val field = BuildConfig::class.java.getField("VERSION_CODE")
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        unsafe.putInt(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), code)
    }

    private companion object {
        /** The refusal toast of a gated job (its text stays encoded here). */
        const val REFUSAL = "F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE"
    }
}
