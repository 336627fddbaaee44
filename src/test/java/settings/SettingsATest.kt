/*
 * Robolectric tests for the module's settings screens, each opened by building SettingMainActivity
 * from an intent that createFragmentIntent or an earlier screen provides. Tests click rows,
 * switches and fields, then check SettingsStore, the latest toast and what a reopened screen
 * shows. Gated switches are expected to fall back to off with a refusal toast and store nothing.
 * rows lays a list out on a very tall area so that its rows have bound holders, and
 * switchOffThenScroll checks that a header switch keeps its state after recycling. Only the group
 * sync test calls Host.start; the others use the Robolectric application directly.
 */
package settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.backup.BackupFragment
import app.settings.AutoRedEnvelopFragment
import app.settings.AutoReplyFragment
import app.settings.BackgroundSettingFragment
import app.settings.RecordTimeSettingFragment
import app.settings.TtsSettingFragment
import app.support.GsonHolder
import app.keywordreply.KeywordReplyFragment
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.test.GroupSyncSettingFragment
import com.dalretec.weichatpro2.test.LogFragment
import com.dalretec.weichatpro2.test.NormalSettingFragment
import com.dalretec.weichatpro2.test.SettingMainActivity
import com.dalretec.weichatpro2.test.SettingMainFragment
import com.xtc.bean.chat.DbChatConversation
import com.xtc.bean.dao.DBServeImpl
import com.xtc.deal.message.receive.ReceiveMsgServe
import com.xtc.deal.message.service.MsgService
import com.xtc.msg.bean.ShareTextMsg
import com.xtc.msg.im.ImMessage
import com.xtc.msg.im.ImMessageData
import fragment.ConfigManageFragment
import timingmessage.TimingMessagesFragment
import hooks.Host
import autoreply.KeywordReplies
import autoreply.KeywordReplyItem
import model.TimingMessage
import model.TimingMessageList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings screens opened as the host opens them: SettingMainActivity hosting the fragment. */
@RunWith(RobolectricTestRunner::class)
class SettingsATest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns the controller rather than the activity, so tests can pause and resume a list and
     * make it read storage again.
     */
    private fun open(intent: Intent): ActivityController<SettingMainActivity> =
        Robolectric.buildActivity(SettingMainActivity::class.java, intent).setup()

    private fun open(cls: Class<out Fragment>, args: Bundle? = null) = open(SettingMainActivity.createFragmentIntent(app, cls, args)).get()

    /**
     * Takes the next recorded started intent off the queue; screens opened from a row or button
     * are read this way.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Idles first so posted adapter updates apply, then lays out at 1000 by 20000 px so every row
     * of the lists used here has a bound holder.
     */
    private fun rows(a: AppCompatActivity): RecyclerView {
        shadowOf(Looper.getMainLooper()).idle()
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 20000)
        return rv
    }

    /**
     * The non-null assertion fails if the position has no bound holder, for example when it lies
     * outside a short layout.
     */
    private fun row(a: AppCompatActivity, pos: Int): View = rows(a).findViewHolderForAdapterPosition(pos)!!.itemView

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** Types as a user does: clear the field, then one character at a time. */
    private fun type(a: AppCompatActivity, id: Int, s: String) = a.findViewById<EditText>(id).run { setText(""); s.forEach { append(it.toString()) } }

    /** Pastes as a user does: one edit that replaces the whole text. */
    private fun paste(a: AppCompatActivity, vararg texts: Pair<Int, String>) = texts.forEach { (id, s) -> a.findViewById<EditText>(id).setText(s) }

    private fun click(a: AppCompatActivity, id: Int) = a.findViewById<View>(id).performClick()

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * The confirm action can post work, so the main looper is idled afterwards.
     */
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Three group conversations (type 4, ids 501 to 503) and one single chat (type 3, id 10002);
     * pickers that list 3 rows show only the groups.
     */
    private fun seedGroups() = DBServeImpl.getInstance(app).run {
        listOf(501L to "一班", 502L to "二班", 503L to "三班").forEach { (id, title) ->
            insertOrUpdateConversation(DbChatConversation().apply { conversationId = id; conversationType = 4; this.title = title })
        }
        insertOrUpdateConversation(DbChatConversation().apply { conversationId = 10002; conversationType = 3; title = "妈妈" })
    }

    /**
     * first throws if no row has the given name.
     */
    private fun box(a: AppCompatActivity, name: String): CompoundButton {
        val rv = rows(a)
        return (0 until rv.adapter!!.itemCount).map { row(a, it) }.first { text(it, R.id.name) == name }.findViewById(R.id.checkbox)
    }

    /**
     * Turns off the header switch of a long list that storage left on (as a config import does), then scrolls to the end
     * and back so the recycled header is bound again: it must stay off, with no refusal toast.
     */
    private fun switchOffThenScroll(list: ActivityController<SettingMainActivity>, key: String) {
        // The switch is stored on, then pause and resume make the list bind it from storage, so it
        // must read checked before the click.
        SettingsStore.putBoolean(app, key, true)
        list.pause().resume()
        row(list.get(), 0).findViewById<CompoundButton>(R.id.openSwitch).apply { assertTrue(isChecked); performClick() }
        // Toasts are cleared so that any refusal during rebinding shows up as non-null below.
        ShadowToast.reset()
        val rv = rows(list.get())
        // A 300 px viewport makes the 40 items overflow, so scrolling past the end and back
        // recycles the header holder and binds it again.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 300)
        listOf(20000, -20000).forEach { rv.scrollBy(0, it) }
        val header = row(list.get(), 0).findViewById<CompoundButton>(R.id.openSwitch)
        // Expected: switch unchecked, stored false, and no toast.
        assertEquals(listOf(false, false, null), listOf(header.isChecked, SettingsStore.getBooleanSetting(app, key), toast()))
    }

    /**
     * Parses the stored JSON on each call, so assertions see the last thing written.
     */
    private fun keywordRules() = GsonHolder.gson.fromJson(SettingsStore.getString(app, "keyword_reply_items", ""), KeywordReplies::class.java).items

    private fun timingMessages() = GsonHolder.gson.fromJson(SettingsStore.getString(app, "timing_messages"), TimingMessageList::class.java).msgs

    @Test
    fun settingsListOpensEachScreen() {
        val main = open(SettingMainFragment::class.java)
        // 14 rows: position 0 (not checked here), 12 screens at positions 1 to 12, and the restart
        // row at 13.
        assertEquals(14, rows(main).adapter!!.itemCount)
        listOf(
            "模块日志" to LogFragment::class.java, "通用设置" to NormalSettingFragment::class.java,
            "自动回复增强" to AutoReplyFragment::class.java, "关键词回复" to KeywordReplyFragment::class.java,
            "定时消息" to TimingMessagesFragment::class.java, "自动开红包" to AutoRedEnvelopFragment::class.java,
            "群组同步" to GroupSyncSettingFragment::class.java, "聊天记录备份" to BackupFragment::class.java,
            "聊天背景设置" to BackgroundSettingFragment::class.java, "可录音时长修改" to RecordTimeSettingFragment::class.java,
            "文本朗读增强" to TtsSettingFragment::class.java, "模块设置管理" to ConfigManageFragment::class.java
        ).forEachIndexed { i, (name, cls) ->
            val r = row(main, i + 1)
            assertEquals(name, text(r, R.id.itemName))
            // Each row shows its one-based index followed by a dot, for example "1." on position
            // 1.
            assertEquals("${i + 1}.", text(r, R.id.itemIndex))
            r.performClick()
            // Building an activity from the recorded intent shows which fragment the row opens.
            val screen = open(next()).get()
            assertTrue(name, cls.isInstance(screen.supportFragmentManager.findFragmentById(R.id.fragment_container)))
        }
        assertEquals("重启微聊", text(row(main, 13), R.id.itemName))
    }

    @Test
    fun generalSwitchesStoreAndGatedOnesRefuse() {
        val a = open(NormalSettingFragment::class.java)
        assertEquals(10, rows(a).adapter!!.itemCount)
        // The rows of this screen are switches themselves, so the row view is cast straight to
        // CompoundButton.
        val receipt = row(a, 4) as CompoundButton
        assertEquals("禁止微聊发送已读回执", receipt.text)
        receipt.performClick()
        assertTrue(SettingsStore.getBooleanSetting(app, "disable_receipt_reply"))
        val link = row(a, 2) as CompoundButton
        // text_link is gated: the click is undone, false is stored and the refusal toast appears.
        link.performClick()
        assertFalse(link.isChecked)
        assertFalse(SettingsStore.getBooleanSetting(app, "text_link"))
        assertEquals("您没有捐赠激活，无法使用此功能", toast())
        val again = open(NormalSettingFragment::class.java)
        // The reopened screen shows the stored state: receipt on, link off.
        assertTrue((row(again, 4) as CompoundButton).isChecked)
        assertFalse((row(again, 2) as CompoundButton).isChecked)
    }

    @Test
    fun autoReplySettings() {
        val a = open(AutoReplyFragment::class.java)
        val sw = a.findViewById<CompoundButton>(R.id.openSwitch)
        sw.performClick()
        assertFalse(sw.isChecked)
        assertEquals("该功能为捐赠功能！", toast())
        assertFalse(SettingsStore.getBooleanSetting(app, "auto_reply_enable"))
        // 180 is what the empty limit field shows before anything is stored.
        assertEquals("180", a.findViewById<EditText>(R.id.textInput1).text.toString())
        type(a, R.id.textInput, "在上课")
        type(a, R.id.textInput1, "30")
        // Clearing the field after typing leaves the stored "30", so an empty value is not saved
        // over it.
        a.findViewById<EditText>(R.id.textInput1).setText("")
        assertEquals("在上课", SettingsStore.getString(app, "auto_reply_content"))
        assertEquals("30", SettingsStore.getString(app, "auto_reply_limit_time"))
        val again = open(AutoReplyFragment::class.java)
        assertEquals("在上课", again.findViewById<EditText>(R.id.textInput).text.toString())
        assertEquals("30", again.findViewById<EditText>(R.id.textInput1).text.toString())
    }

    @Test
    fun keywordReplyCreateEditDelete() {
        val list = open(SettingMainActivity.createFragmentIntent(app, KeywordReplyFragment::class.java, null))
        val header = row(list.get(), 0)
        val sw = header.findViewById<CompoundButton>(R.id.openSwitch)
        sw.performClick()
        assertFalse(sw.isChecked)
        assertNotNull(toast())
        assertFalse(SettingsStore.getBooleanSetting(app, "keyword_reply"))

        header.findViewById<View>(R.id.createNew).performClick()
        val detail = open(next()).get()
        type(detail, R.id.nameEditText, "放学")
        type(detail, R.id.keywordEditText, "几点")
        click(detail, R.id.createBtn)
        assertEquals("有未填写的文本框！", toast())
        // With the reply content still blank, creation is refused and the key is never written.
        assertEquals(null, SettingsStore.getString(app, "keyword_reply_items"))
        type(detail, R.id.replyContentEditText, "五点放学")
        click(detail, R.id.createBtn)
        assertEquals("创建成功", toast())
        // A successful create finishes the detail screen.
        assertTrue(detail.isFinishing)
        val rule = keywordRules().single()
        assertEquals(listOf("放学", "几点", "五点放学"), listOf(rule.name, rule.keywords.single(), rule.content))

        // Pause and resume rebind the list from storage, so the new rule shows at row 1 under the
        // header.
        list.pause().resume()
        row(list.get(), 1).also { assertEquals("放学", text(it, R.id.itemName)) }.performClick()
        val edit = open(next()).get()
        assertEquals("UUID: ${rule.uuid}", text(edit.window.decorView, R.id.uuidTextView))
        paste(edit, R.id.nameEditText to "接", R.id.keywordEditText to "门", R.id.replyContentEditText to "六点")
        // Pasted edits are saved as soon as they are made, with no save button pressed.
        assertEquals(listOf("接", "门", "六点"), keywordRules().single().let { listOf(it.name, it.keywords.single(), it.content) })
        type(edit, R.id.nameEditText, "接人")
        type(edit, R.id.keywordEditText, "门口")
        type(edit, R.id.replyContentEditText, "六点见")
        // Typing one character at a time saves as well, and the rule keeps its uuid.
        assertEquals(listOf(rule.uuid, "接人", "门口", "六点见"), keywordRules().single().let { listOf(it.uuid, it.name, it.keywords.single(), it.content) })

        list.pause().resume()
        row(list.get(), 1).performLongClick()
        confirmDialog()
        assertTrue(keywordRules().isEmpty())
        // After deletion only the header row is left.
        assertEquals(1, rows(list.get()).adapter!!.itemCount)

        // Forty rules with uuids "0" to "39" make the list long enough to scroll.
        SettingsStore.putString(app, "keyword_reply_items", GsonHolder.gson.toJson(KeywordReplies(MutableList(40) { KeywordReplyItem("$it", "规则$it", listOf("词"), "回复") })))
        switchOffThenScroll(list, "keyword_reply")
    }

    @Test
    fun timingMessageCreateEditDelete() {
        seedGroups()
        // The same kind of intent, built through FragmentLauncher.createIntent.
        val list = open(SettingMainActivity.FragmentLauncher.createIntent(app, TimingMessagesFragment::class.java, null))
        val header = row(list.get(), 0)
        // The enable switch is gated and falls back to off, while the reissue switch below is
        // stored freely.
        header.findViewById<CompoundButton>(R.id.openSwitch).apply { performClick(); assertFalse(isChecked) }
        assertFalse(SettingsStore.getBooleanSetting(app, "timing_message_enable"))
        header.findViewById<CompoundButton>(R.id.extraSwitch).performClick()
        assertTrue(SettingsStore.getBooleanSetting(app, "timing_message_reissue"))

        header.findViewById<View>(R.id.createNew).performClick()
        val detail = open(next()).get()
        click(detail, R.id.createBtn)
        assertEquals("有未填写的文本框！", toast())
        type(detail, R.id.nameEditText, "早安")
        type(detail, R.id.timeEditText, "7点")
        type(detail, R.id.replyContentEditText, "早上好")
        click(detail, R.id.createBtn)
        // Checks run in this order: empty fields, then the target conversation, then the time
        // format; "7点" fails only after a target is picked.
        assertEquals("未选择目标会话！", toast())
        click(detail, R.id.conversationSelectBtn)
        val picker = open(next()).get()
        // The picker lists only the three groups, not the single chat with id 10002.
        assertEquals(3, rows(picker).adapter!!.itemCount)
        // The choice made in the picker reaches the detail screen while the picker stays open, so
        // createBtn below sees it.
        box(picker, "二班").performClick()
        click(detail, R.id.createBtn)
        assertEquals("时间格式不合法！", toast())
        // "7:30" is accepted as hour 7 and minute 30.
        type(detail, R.id.timeEditText, "7:30")
        click(detail, R.id.createBtn)
        assertEquals("创建成功(重启微聊生效)", toast())
        val msg = timingMessages().single()
        assertEquals(listOf("早安", 7, 30, setOf(502L), "早上好"), listOf(msg.name, msg.time.hour, msg.time.minute, msg.targetConversations, msg.content))

        list.pause().resume()
        row(list.get(), 1).also { assertEquals("早安", text(it, R.id.itemName)) }.performClick()
        val edit = open(next()).get()
        // "12:0" parses as hour 12, minute 0, so the minute needs no leading zero.
        paste(edit, R.id.nameEditText to "午安", R.id.timeEditText to "12:0", R.id.replyContentEditText to "午饭")
        timingMessages().single().let { assertEquals(listOf("午安", 12, 0, "午饭"), listOf(it.name, it.time.hour, it.time.minute, it.content)) }
        click(edit, R.id.conversationSelectBtn)
        val editPicker = open(next()).get()
        assertTrue(box(editPicker, "二班").isChecked)
        // The picker opens with the current target 502 checked, so adding 一班 gives {501, 502}.
        box(editPicker, "一班").performClick()
        type(edit, R.id.nameEditText, "晚安")
        type(edit, R.id.timeEditText, "21:5")
        timingMessages().single().let {
            // The edited message keeps its id.
            assertEquals(listOf(msg.id, "晚安", 21, 5, setOf(501L, 502L)), listOf(it.id, it.name, it.time.hour, it.time.minute, it.targetConversations))
        }

        list.pause().resume()
        row(list.get(), 1).performLongClick()
        confirmDialog()
        assertTrue(timingMessages().isEmpty())
        assertEquals("重启微聊生效", toast())

        // Forty messages give the long list for the scroll check.
        SettingsStore.putString(app, "timing_messages", GsonHolder.gson.toJson(TimingMessageList(MutableList(40) { TimingMessage("$it", "定时$it") })))
        switchOffThenScroll(list, "timing_message_enable")
    }

    @Test
    fun groupSyncSwitchesAndPickerReachGroupSyncHook() {
        // Host.start is needed because the received message below goes through the module's hooks.
        Host.start()
        seedGroups()
        val a = open(GroupSyncSettingFragment::class.java)
        listOf(R.id.openSwitch, R.id.senderNameInContentSwitch, R.id.photoAndTipSwitch).forEach { click(a, it) }
        listOf("group_sync_enable", "group_sync_sender_name_in_content", "group_sync_photo_and_tip").forEach {
            assertTrue(it, SettingsStore.getBooleanSetting(app, it))
        }
        click(a, R.id.selectBtn)
        val picker = open(next()).get()
        assertEquals(3, rows(picker).adapter!!.itemCount)
        // 三班 is clicked twice, so it ends up unchecked and only 一班 and 二班 stay selected.
        listOf("一班", "二班", "三班", "三班").forEach { box(picker, it).performClick() }
        click(a, R.id.selectBtn)
        val again = open(next()).get()
        assertEquals(listOf(true, true, false), listOf("一班", "二班", "三班").map { box(again, it).isChecked })

        // A group message (type 4) from account 777 arrives in group 501.
        ReceiveMsgServe(app).handleTextContentMsg(4, ImMessageData().apply {
            accountId = 777L
            dialogId = 501L
            message = ImMessage().apply { msgId = "g1"; msgType = 1; createTime = System.currentTimeMillis(); content = "{\"text\":\"明天春游\"}" }
        })
        val sent = MsgService.getInstance().sentMessages
        // The source group 501 is left out, so only 502 gets a copy although both are selected.
        assertEquals(listOf(502L), sent.map { it.conversationId })
        val desc = (sent[0] as ShareTextMsg).desc
        // With the sender name setting on, the text is prefixed with a bracketed part whose
        // contents are not checked here.
        assertTrue(desc, desc.startsWith("[") && desc.endsWith("] 明天春游"))
    }
}
