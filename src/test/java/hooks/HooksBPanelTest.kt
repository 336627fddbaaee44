/*
 * Robolectric tests that start the host app with the module loaded through Host.start, then drive
 * host screens and services to see what the module's hooks change. Each test calls Host.start
 * first, which removes earlier hooks and loads the module again, so SettingsStore values written
 * afterwards are read by freshly installed hooks. Several tests store settings for gated features
 * and then check that the host keeps its own behaviour or shows the refusal toast. show puts a
 * fragment into a running activity, and hostReplyTo feeds in a received text and waits for the
 * host's own auto reply.
 */
package hooks

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.xtc.aitext.util.AIModuleUtil
import com.xtc.bean.chat.DbChatConversation
import com.xtc.bean.dao.DBServeImpl
import com.xtc.bean.dao.DbChatAccount
import com.xtc.bean.util.DateUtil
import com.xtc.chat.message.module.adapter.EmojiAdapter
import com.xtc.chat.message.module.friendinfo.FriendInfoFragment
import com.xtc.chat.message.module.view.fragment.MoreFunctionFragment
import com.xtc.contactapi.contact.bean.ContactBean
import com.xtc.deal.message.service.MsgService
import com.xtc.location.utils.LocationSwitchUtils
import com.xtc.location.view.activity.LocationListActivity
import com.xtc.media.tts.bean.TtsPcmStorageLimit
import com.xtc.moment.net.bean.BanStateBean
import com.xtc.msg.bean.TextMsg
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.XposedHelpers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import settings.SettingsStore
import java.io.File

/** MoreMenuHook, LocationShareHook, VoiceFeature's panel button, SaveAvatarHook, AutoReplyHook and the gated MomentBan/TtsSetting hooks. */
@RunWith(RobolectricTestRunner::class)
class HooksBPanelTest {
    /**
     * Expected text of the toast shown when a gated feature is refused; it is compared whole
     * against the latest toast.
     */
    private val gate = "F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE"

    /**
     * setup() runs the activity through its lifecycle, and commitNow adds the fragment at once, so
     * its view exists when this returns; the pair gives tests the activity for started intents and
     * the fragment for its views.
     */
    private fun <T : Fragment> show(fragment: T): Pair<AppCompatActivity, T> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun morePanelShowsRegisteredItemsAndRunsTheirClicks() {
        val app = Host.start()
        SettingsStore.putBoolean(app, "more_function_item", true)
        val (activity, panel) = show(MoreFunctionFragment())
        val list = panel.view as RecyclerView
        val adapter = list.adapter as EmojiAdapter
        // The list is never measured or laid out here, so one holder per adapter position is
        // created and bound by hand, with view type 0 for every item.
        val holders = (0 until adapter.itemCount).map { i -> adapter.onCreateViewHolder(list, 0).also { adapter.onBindViewHolder(it, i) } }
        // Each label is read from the holder's private field by reflection.
        val names = holders.map { (XposedHelpers.getObjectField(it, "mEmojiDescTv") as TextView).text.toString() }
        // The host's own items, the AI item forced on by more_function_item, then the registered buttons.
        assertEquals(listOf("位置", "AI"), names.take(2))
        // Only the presence of the registered buttons is checked, not their positions.
        assertTrue(names.containsAll(listOf("发送语音", "位置功能")))
        holders[names.indexOf("位置功能")].itemView.performClick()
        // The shadow records the intent instead of launching it, so the started component shows
        // which screen the item opens.
        assertEquals(LocationListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        holders[names.indexOf("发送语音")].itemView.performClick()
        // The voice button is gated, so its click only shows the refusal toast.
        assertEquals(gate, ShadowToast.getTextOfLatestToast())
        SettingsStore.putBoolean(app, "more_function_item", false)
        // After more_function_item is switched off, the hooked check follows the new stored value
        // with no restart.
        assertFalse(AIModuleUtil.a(app, true))
    }

    @Test
    fun locationShareSwitchAnswersNoWithoutActivation() {
        val app = Host.start()
        // The location feature is declared present so the host's own check has it; the stored
        // switch must still be refused.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION, true)
        SettingsStore.putBoolean(app, "location_share_enable", true)
        assertFalse(LocationSwitchUtils.supportLocationShare(app))
    }

    @Test
    fun momentBanAndTtsSettingsStayAsTheHostHasThemWithoutActivation() {
        val app = Host.start()
        val ban = BanStateBean().apply { bannedToPost = true }
        // A hook is confirmed on getBannedToPost, so the unchanged true below shows the hook
        // leaves the host value as it is rather than being missing.
        assertTrue(XposedBridge.getHooks(BanStateBean::class.java.getDeclaredMethod("getBannedToPost")).isNotEmpty())
        assertTrue(ban.bannedToPost)
        SettingsStore.putBoolean(app, "tts_setting_enable", true)
        SettingsStore.putString(app, "tts_setting_speed", "80")
        SettingsStore.putString(app, "tts_setting_speaker", "xiaoyan")
        // These host values differ from the stored "80" and "xiaoyan", so any override would show
        // in the pair compared below.
        val tts = TtsPcmStorageLimit().apply { speed = "50"; speaker = "host" }
        assertEquals("50" to "host", tts.speed to tts.speaker)
    }

    @Test
    fun longPressOnTheAvatarSavesThePhotoFile() {
        val app = Host.start()
        // A short known byte pattern lets the saved copy be compared byte for byte.
        val photo = File(app.cacheDir, "head.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val (_, info) = show(FriendInfoFragment())
        info.showInfo(DbChatAccount().apply { accountId = 20002L; name = "小红" }, ContactBean().apply { name = "小红"; photoPath = photo.path })
        (XposedHelpers.getObjectField(info, "ivHead") as ImageView).performLongClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button starts the save; idling the main looper runs the posted work that
        // writes the file and opens the result dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The file name is built from the contact name, here head-小红.jpg.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "WeichatPro2/head-小红.jpg")
        assertArrayEquals(photo.readBytes(), saved.readBytes())
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("已保存至${saved.absolutePath}", done.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** With the host's own auto reply on, the text the host sends back to [text] received in a single chat. */
    private fun hostReplyTo(app: android.app.Application, id: String, text: String): String? {
        // The single-chat conversation (type 3) with the sender's id must exist for received to
        // land in it.
        DBServeImpl.getInstance(app).insertOrUpdateConversation(DbChatConversation().apply { conversationId = 20002L; conversationType = 3 })
        // The host's own auto reply is turned on in its weichat_settings preferences, not through
        // SettingsStore.
        app.getSharedPreferences("weichat_settings", 0).edit().putBoolean("auto_reply_open", true).commit()
        received(app, id, text)
        val deadline = System.currentTimeMillis() + 5000
        // The reply can come after received returns, so this polls every 10 ms for up to 5 s; if
        // nothing is sent, single() below fails.
        while (MsgService.getInstance().sentMessages.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // single() also fails when more than one message was sent, so exactly one reply is
        // required.
        return (MsgService.getInstance().sentMessages.single() as TextMsg).text
    }

    @Test
    fun keywordReplyIsRefusedWithoutActivationWhateverIsStored() {
        val app = Host.start()
        SettingsStore.putBoolean(app, "keyword_reply", true)
        SettingsStore.putString(app, "keyword_reply_items", """{"items":[{"uuid":"u1","name":"公园","keywords":["公园"],"content":"好的，一起去"}]}""")
        // The expected text is the host's default reply, not the stored rule's content, even
        // though the incoming text holds the keyword 公园.
        assertEquals("我现在不方便回复，稍后联系你", hostReplyTo(app, "k1", "明天去公园吗"))
    }

    @Test
    fun ownAutoReplyTextAndTimeLimitAreRefusedWithoutActivation() {
        val app = Host.start()
        SettingsStore.putBoolean(app, "auto_reply_enable", true)
        SettingsStore.putString(app, "auto_reply_content", "我在上课")
        SettingsStore.putString(app, "auto_reply_limit_time", "30")
        assertEquals("我现在不方便回复，稍后联系你", hostReplyTo(app, "a1", "在吗"))
        // 120000 ms and 0 give 2 minutes, the host's own result, so the stored limit of 30 does
        // not change DateUtil.
        assertEquals(2, DateUtil.getDateDifferenceToMin(120_000L, 0L))
    }
}
