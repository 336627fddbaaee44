/*
 * Drives the settings screens for chat backup and restore, chat background, record time, TTS, auto
 * red envelope and config import and export under Robolectric, opening each through open and
 * checking it by its views, toasts and SettingsStore. Background work is awaited by waitUntil,
 * which idles the main looper in a poll loop, so assertions run only after a worker has posted its
 * result. Restore and import tests share pickFile, which handles the confirm-first tap and feeds a
 * file Uri back as the ACTION_GET_CONTENT result. Backup and export tests run
 * backupIntoBlockedFolder before a real write, and the gated switch tests confirm that both the
 * switch and its stored flag stay off.
 */
package settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.backup.BackupFragment
import app.settings.AutoRedEnvelopFragment
import app.settings.BackgroundSettingFragment
import app.settings.RecordTimeSettingFragment
import app.settings.TtsSettingFragment
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.test.SettingMainActivity
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.gson.JsonParser
import com.xtc.bean.chat.DbChatConversation
import com.xtc.bean.dao.DBServeImpl
import com.xtc.deal.message.convert.BeanConvert
import com.xtc.media.tts.bean.TtsPcmStorageLimit
import com.xtc.msg.bean.TextMsg
import fragment.ConfigManageFragment
import hooks.Host
import hooks.received
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings screens of the second half, each opened in SettingMainActivity through its own launch function. */
@RunWith(RobolectricTestRunner::class)
class SettingsBTest {
    /**
     * Read through a getter, so each use returns the application of the current Robolectric run
     * rather than one captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 400 times, idling the main looper before each check and sleeping 25 ms between
     * misses, so a worker has about ten seconds to post before the test fails.
     */
    private fun waitUntil(check: () -> Boolean) {
        // The worker clears the screen's busy flag just after posting its result, so give it a moment after a hit.
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return Thread.sleep(100); Thread.sleep(25) }
        // Reached only after all 400 polls miss; fail throws, so a caller never goes on with a
        // view that was not updated.
        fail("timed out")
    }

    /** Taps the restore button (twice when asked to confirm) and answers the file picker with [file]. */
    private fun pickFile(screen: Fragment, restore: View, file: File) {
        // The shadow of the hosting activity records the intents started for a result and lets the
        // test deliver a result back to the screen.
        val activity = shadowOf(screen.requireActivity())
        restore.performClick()
        // If the first tap started no picker, the screen was only asking for confirmation, so it
        // is tapped again and the intent started by that tap is read.
        val pick = activity.nextStartedActivityForResult ?: restore.performClick().let { activity.nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers with RESULT_OK and a file Uri of the chosen file, as a picker app would, so the
        // fragment's result handler starts its restore or import.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** Taps [backup] while a plain file stands where its folder under external storage belongs: the task must report the error and free the screen. */
    private fun backupIntoBlockedFolder(backup: View, progress: TextView, folder: String) {
        // The parent folders are created and then an empty plain file is written at the folder
        // path, so the screen cannot create its output directory there.
        val blocked = File(Environment.getExternalStorageDirectory(), folder).apply { parentFile!!.mkdirs(); writeText("") }
        backup.performClick()
        // The toast with the error prefix shows that the task caught the failure; the progress
        // text is checked next for the same error.
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("错误：") == true }
        assertTrue(progress.text.contains("错误"))
        // Removing the blocking file lets the next backup tap in the same test create the real
        // folder.
        blocked.delete()
    }

    /** The texts of a single chat as the host reads them back. */
    private fun texts(from: Long) = DBServeImpl.getInstance(app).queryConversationMessages(from, 3).map { (BeanConvert.toChatMsg(app, it) as TextMsg).text }

    @Test
    fun chatBackupHoldsReceivedMessagesAndRestoresThemToTheHost() {
        // Host.start runs before received seeds the messages; m1 and m3 land in conversation 20002
        // and m2 in 20003, as the rows assertion below expects.
        Host.start()
        received(app, "m1", "你好")
        received(app, "m2", "放学等我", from = 20003L)
        received(app, "m3", "在吗")
        val screen = open(BackupFragment::class.java)
        val view = screen.requireView()
        val progress = view.findViewById<TextView>(R.id.progress)
        // The blocked pass runs first, so the successful tap after it also shows that the screen
        // accepts a new backup after an error.
        backupIntoBlockedFolder(view.findViewById(R.id.backup), progress, "Documents/WeichatPro2/backup")
        view.findViewById<View>(R.id.backup).performClick()
        waitUntil { progress.text.startsWith("备份完成：") }
        // The success text carries the written path after its prefix, so stripping the prefix
        // gives the backup file.
        val file = File(progress.text.removePrefix("备份完成：").toString())
        val json = JsonParser.parseString(file.readText()).asJsonObject
        assertEquals("chat_message", json["table"].asString)
        assertTrue(json["sql"].asString.startsWith("CREATE TABLE chat_message"))
        // Rows keep insertion order, and conversationId is printed as its raw JSON element, so a
        // number shows as 20002 without quotes.
        assertEquals(listOf("m1 20002", "m2 20003", "m3 20002"), json["rows"].asJsonArray.map { it.asJsonObject.run { "${get("msgId").asString} ${get("conversationId")}" } })

        // Wipes the table directly in the database file, so the restore has to put every row back;
        // the empty texts check below proves the wipe.
        app.openOrCreateDatabase("weichat.db", Context.MODE_PRIVATE, null).use { it.delete("chat_message", null, null) }
        assertEquals(emptyList<String>(), texts(20002L))
        val restore = view.findViewById<View>(R.id.restore)
        // The first restore tap only warns that the current chat history will be overwritten, and
        // no picker is started, as the null check below confirms.
        restore.performClick()
        assertEquals("该操作会覆盖当前聊天记录！请再按一次以确认", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen.requireActivity()).nextStartedActivityForResult)
        // The confirmation from the tap above is still armed, so the first tap inside pickFile
        // already opens the picker.
        pickFile(screen, restore, file)
        waitUntil { progress.text == "恢复完成" }
        assertEquals("恢复完成", ShadowToast.getTextOfLatestToast())
        // Restored rows are read back through the host's own conversion into text messages, one
        // conversation at a time, so both the order and the routing of each row are checked.
        assertEquals(listOf("你好", "在吗"), texts(20002L))
        assertEquals(listOf("放学等我"), texts(20003L))
    }

    @Test
    fun chatRestoreRefusesBackupOfAnotherTableLayoutAndGarbledFile() {
        Host.start()
        received(app, "keep", "留着")
        // Same table name but a different CREATE statement, so the screen has to reject it by its
        // layout and not by its name.
        val other = File(app.cacheDir, "old.json").apply {
            writeText("""{"table":"chat_message","sql":"CREATE TABLE chat_message (id INTEGER)","rows":[{"id":1}]}""")
        }
        val screen = open(BackupFragment::class.java)
        val progress = screen.requireView().findViewById<TextView>(R.id.progress)
        // This screen had no earlier tap, and pickFile taps a second time when the first tap opens
        // no picker.
        pickFile(screen, screen.requireView().findViewById(R.id.restore), other)
        // A refused layout still ends with the finished progress text; only the toast tells the
        // user that the backup does not fit.
        waitUntil { progress.text == "恢复完成" }
        assertEquals("该备份不适用于此微聊版本", ShadowToast.getTextOfLatestToast())
        // Text that is not JSON takes the error path instead, seen through the error prefix on the
        // progress text.
        pickFile(screen, screen.requireView().findViewById(R.id.restore), File(app.cacheDir, "bad.json").apply { writeText("not json") })
        waitUntil { progress.text.startsWith("错误：") }
        // The message received before both attempts survives, so neither rejected file changed the
        // table.
        assertEquals(listOf("留着"), texts(20002L))
    }

    @Test
    fun chatBackgroundPickAndClearAreGated() {
        // Points the stored background at a path that does not exist, so the screen labels it
        // unusable while still showing that path.
        SettingsStore.putString(app, "custom_chat_background", "/gone/background-1.png")
        val screen = open(BackgroundSettingFragment::class.java)
        val view = screen.requireView()
        assertEquals("当前选择文件路径（不可用，请更换）：", view.findViewById<TextView>(R.id.textView).text.toString())
        assertEquals("/gone/background-1.png", view.findViewById<TextView>(R.id.textInput).text.toString())
        // Both buttons are gated; the toast is reset before each one, so each button must raise
        // its own gate message.
        for (button in listOf(R.id.selectBtn, R.id.clearBtn)) {
            ShadowToast.reset()
            view.findViewById<View>(button).performClick()
            assertEquals("您还未捐赠激活！", ShadowToast.getTextOfLatestToast())
        }
        // No picker was started and the stored path is unchanged, so the clear button did nothing
        // past the gate either.
        assertNull(shadowOf(screen.requireActivity()).nextStartedActivityForResult)
        assertEquals("/gone/background-1.png", SettingsStore.getString(app, "custom_chat_background"))
    }

    @Test
    fun recordTimeIsStoredUnderHookKeysAndSwitchRefuses() {
        Host.start()
        // A var, because the screen is opened again at the end to show that the value is read back
        // from storage.
        var view = open(RecordTimeSettingFragment::class.java).requireView()
        val input = view.findViewById<TextView>(R.id.textInput)
        // With nothing stored, the field shows a default of 60.
        assertEquals("60", input.text.toString())
        val switch = view.findViewById<MaterialSwitch>(R.id.openSwitch)
        switch.performClick()
        assertEquals("该功能为捐赠功能！", ShadowToast.getTextOfLatestToast())
        // The switch state and the stored flag are joined in one assert, so it fails if either one
        // is on.
        assertFalse(switch.isChecked || SettingsStore.getBoolean(app, "max_record_enable"))
        // Each text change saves the field: 090 is stored as 90, and the later 9x is not stored,
        // so 90 remains.
        input.text = "090"
        input.text = "9x"
        assertEquals("90", SettingsStore.getString(app, "max_record_time"))
        // RecordTimeHook applies the time only with max_record_enable, which the gate keeps off.
        assertEquals(60, DbChatConversation().apply { recordTime = 60 }.recordTime)
        // A fresh screen shows the stored 90 rather than the default.
        view = open(RecordTimeSettingFragment::class.java).requireView()
        assertEquals("90", view.findViewById<TextView>(R.id.textInput).text.toString())
    }

    @Test
    fun ttsTextsAreStoredUnderHookKeysAndSwitchRefuses() {
        Host.start()
        val view = open(TtsSettingFragment::class.java).requireView()
        val switch = view.findViewById<MaterialSwitch>(R.id.openSwitch)
        switch.performClick()
        assertEquals("该功能为捐赠功能！", ShadowToast.getTextOfLatestToast())
        assertFalse(switch.isChecked || SettingsStore.getBoolean(app, "tts_setting_enable"))
        // Each field maps to the suffix of its key, so textInput1 writes tts_setting_volume, and
        // textInput3 writes tts_setting_speaker.
        val inputs = mapOf(R.id.textInput to "speed" , R.id.textInput1 to "volume", R.id.textInput2 to "pitch", R.id.textInput3 to "speaker")
        inputs.forEach { (id, name) -> view.findViewById<TextView>(id).text = "my-$name" }
        inputs.values.forEach { assertEquals("my-$it", SettingsStore.getString(app, "tts_setting_$it")) }
        // TtsSettingHook leaves the host's values while the TTS_SETTING gate is closed.
        val limit = TtsPcmStorageLimit().apply { speed = "5"; volume = "6"; pitch = "7"; speaker = "host" }
        assertEquals(listOf("5", "6", "7", "host"), listOf(limit.speed, limit.volume, limit.pitch, limit.speaker))
    }

    @Test
    fun autoRedEnvelopeSwitchesRefuse() {
        val view = open(AutoRedEnvelopFragment::class.java).requireView()
        // Each switch is paired with the key it would store; both must refuse with the gate toast
        // and leave the key and the switch off.
        mapOf(R.id.openSwitch to "auto_redenvelop", R.id.extraSwitch to "auto_redenvelop_self").forEach { (id, key) ->
            ShadowToast.reset()
            val switch = view.findViewById<MaterialSwitch>(id)
            switch.performClick()
            assertEquals("该功能为捐赠功能！", ShadowToast.getTextOfLatestToast())
            assertFalse(switch.isChecked || SettingsStore.getBoolean(app, key))
        }
    }

    @Test
    fun configExportWritesEveryKeyAndImportRestoresThem() {
        // Seeds one value of each stored type, with one boolean true and one false, so that both
        // the 1 and the 0 encoding of the export can be checked.
        SettingsStore.putString(app, "max_record_time", "90")
        SettingsStore.putString(app, "tts_setting_speaker", "xiaoyan")
        SettingsStore.putBoolean(app, "group_sync_sender_name_in_content", true)
        SettingsStore.putBoolean(app, "group_sync_photo_and_tip", false)
        SettingsStore.putInt(app, "int_setting", 3)
        val screen = open(ConfigManageFragment::class.java)
        val view = screen.requireView()
        val progress = view.findViewById<TextView>(R.id.progress)
        backupIntoBlockedFolder(view.findViewById(R.id.backup), progress, "Documents/WeichatPro2/config")
        view.findViewById<View>(R.id.backup).performClick()
        waitUntil { progress.text.startsWith("导出完成：") }
        val file = File(progress.text.removePrefix("导出完成：").toString())
        val configs = JsonParser.parseString(file.readText()).asJsonObject["configs"].asJsonArray.map { it.asJsonObject }
            .associate { it["key"].asString to "${it["type"].asString}:${it["value"].asString}" }
        // Each entry is reduced to type:value, so true exports as bool:1 and the int 3 as int:3;
        // the map must hold exactly the five seeded keys.
        assertEquals(mapOf("max_record_time" to "string:90", "tts_setting_speaker" to "string:xiaoyan",
            "group_sync_sender_name_in_content" to "bool:1", "group_sync_photo_and_tip" to "bool:0", "int_setting" to "int:3"), configs)

        // Every seeded value except the speaker is changed, so the import must overwrite each of
        // them for the asserts below to pass.
        SettingsStore.putString(app, "max_record_time", "30")
        SettingsStore.putBoolean(app, "group_sync_sender_name_in_content", false)
        SettingsStore.putBoolean(app, "group_sync_photo_and_tip", true)
        SettingsStore.putInt(app, "int_setting", 7)
        pickFile(screen, view.findViewById(R.id.restore), file)
        waitUntil { progress.text == "导入完成" }
        assertEquals("90", SettingsStore.getString(app, "max_record_time"))
        assertEquals("xiaoyan", SettingsStore.getString(app, "tts_setting_speaker"))
        assertTrue(SettingsStore.getBoolean(app, "group_sync_sender_name_in_content"))
        // A default of true is passed, so a missing key would read true and fail; only an imported
        // false passes.
        assertFalse(SettingsStore.getBoolean(app, "group_sync_photo_and_tip", true))
        // Reads the int back through getSharedManager; 3 shows that the int entry came back from
        // the import.
        assertEquals(3, with(SettingsStore) { app.getSharedManager() }.d("int_setting"))

        // A non-JSON file must fail with the error prefix and leave the imported settings as they
        // were, checked through max_record_time.
        pickFile(screen, view.findViewById(R.id.restore), File(app.cacheDir, "bad.json").apply { writeText("not json") })
        waitUntil { progress.text.startsWith("错误：") }
        assertEquals("90", SettingsStore.getString(app, "max_record_time"))
    }
}
