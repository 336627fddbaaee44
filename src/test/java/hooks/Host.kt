/*
 * Prepares each test the way the Xposed framework would: it removes every installed hook, clears
 * the module's record of loaded hooks and the recorded sent messages, initialises the host app as
 * account 10001, then loads the module through the entry class named in xposed_init. Clearing
 * comes first so that no hook is installed twice across tests. received feeds a text into the
 * host's receive path as if another account sent it.
 */
package hooks

import android.app.Application
import app.hook.AppHookModule
import com.xtc.bean.im.ImTextMsg
import com.xtc.bean.init.WeiChatApp
import com.xtc.bean.msg.ChatMsg
import com.xtc.deal.message.receive.ReceiveMsgServe
import com.xtc.deal.message.service.MsgService
import com.xtc.msg.im.ImMessage
import com.xtc.msg.im.ImMessageData
import com.xtc.utils.encode.JSONUtil
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_LoadPackage
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Plays the Xposed framework for a test: a fresh host app with the module of xposed_init loaded into it once. */
object Host {
    fun start(hostLoader: ClassLoader = WeiChatApp::class.java.classLoader!!): Application {
        // toList copies the hooks before unhooking, so the collection is not changed while it is
        // being walked.
        XposedBridge.getHookedMembers().forEach { member ->
            XposedBridge.getHooks(member).toList().forEach { XposedBridge.unhookMethod(member, it) }
        }
        AppHookModule.loadedHooks.clear()
        MsgService.getInstance().sentMessages.clear()
        val app = RuntimeEnvironment.getApplication()
        WeiChatApp.init(app, 10001L, "me")
        val entry = File("src/main/assets/xposed_init").readText().trim()
        (Class.forName(entry).getDeclaredConstructor().newInstance() as de.robv.android.xposed.IXposedHookLoadPackage)
            .handleLoadPackage(XC_LoadPackage.LoadPackageParam("com.xtc.weichat", hostLoader))
        return app
    }
}

/** The host receives a text from account [from] in their single chat. */
fun received(app: Application, id: String, text: String, from: Long = 20002L) = ReceiveMsgServe(app).handleTextContentMsg(3, ImMessageData().apply {
    accountId = from
    message = ImMessage().apply { msgId = id; msgType = ChatMsg.TYPE_TEXT; createTime = System.currentTimeMillis(); content = JSONUtil.a(ImTextMsg().apply { this.text = text }) }
})
