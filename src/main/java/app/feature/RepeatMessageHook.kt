/*
 * Adds two long-press menu entries to chat messages. "+1" resends a text, photo, emoji or video
 * message as if the current user sent it, and "复制" copies a text message to the clipboard. Both
 * entries are registered in init, so performHook has nothing to do. resendMessage rewrites the
 * message object's identity and sender fields in place and sends it through the app's send service
 * according to its concrete type. It then posts a ChatData event and a conversation-change
 * notification so the chat list and view refresh.
 */
package app.feature

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.hook.AppHookModule
import app.hook.moremenu.MenuItem
import app.hook.moremenu.MsgLongClickHook
import ui.ToastHelper
import app.xposed.newInstance2
import app.xposed.setAdditionalField
import com.torsazo.yukihookapi.hook.factory.constructor
import com.dalretec.weichatpro2.hook.BaseHooker
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.HookSwitch
import com.xtc.bean.event.ChatData
import com.xtc.bean.init.WeiChatApp
import com.xtc.bean.msg.ChatMsg
import com.xtc.bean.util.DateUtil
import com.xtc.bean.util.ProviderNotifyUtils
import com.xtc.chat.message.module.save.download.DownImageCacheAsyncTask
import com.xtc.chat.message.module.save.download.DownLoadBean
import com.xtc.chat.message.module.view.fragment.MoreFunctionFragment
import com.xtc.deal.message.service.UploadProgressListener
import com.xtc.msg.bean.EmojiMsg
import com.xtc.msg.bean.LivePhotoMsg
import com.xtc.msg.bean.PhotoMsg
import com.xtc.msg.bean.ShareAppMsg
import com.xtc.msg.bean.ShareImageMsg
import com.xtc.msg.bean.ShareTextMsg
import com.xtc.msg.bean.ShareWebMsg
import com.xtc.msg.bean.TextMsg
import com.xtc.msg.bean.VideoMsg
import com.xtc.utils.encode.UUIDUtil
import crypto.HexCodec
import de.robv.android.xposed.XposedHelpers
import java.lang.reflect.Proxy
import java.util.UUID
import org.greenrobot.eventbus.EventBus

class RepeatMessageHook : BaseHooker() {
    override val title: String = "加一与复制"

    /**
     * The onClick lambdas pass their receiver as the Context. isVisible is checked for each
     * message, so "+1" appears only for the four types accepted by isRepeatable.
     */
    init {
        // Add "+1" (resend) and copy entries to the message menu
        MsgLongClickHook.register(MenuItem(
            title = "+1",
            isVisible = { msg -> isRepeatable(msg) },
            onClick = { msg -> resendMessage(this, msg) }
        ))
        // The TextMsg cast relies on this entry being shown only when isTextMessage is true.
        MsgLongClickHook.register(MenuItem(
            title = "复制",
            isVisible = { isTextMessage(it) },
            onClick = { msg -> copyText(this, msg as TextMsg) }
        ))
    }

    override fun performHook() {
        // Nothing to hook here; the menu entries are registered in init
    }

    /**
     * Checks the feature switch and the send service before changing anything, so a refused resend
     * leaves the message object untouched.
     */
    private fun resendMessage(activity: Context, msg: ChatMsg) {
        // When the MSG_ADD switch is off, a toast is shown and nothing else happens.
        if (!HookSwitch.isEnabled(FeatureKeys.MSG_ADD)) {
            ToastHelper.showToast(activity, HexCodec.hexToStrSpecial2("F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE"))
            return
        }

        // A null service is taken to mean the app has not finished initializing, and the user is
        // asked to retry.
        if (AppHookModule.obtainSendMessageService(activity) == null) {
            ToastHelper.showToast(activity, "正在初始化中，请稍后")
            return
        }

        // Reset base fields
        msg.msgId = UUIDUtil.a()
        msg.createTime = System.currentTimeMillis()
        msg.showTime = DateUtil.getShowTime(activity, msg.createTime)
        msg.msgStatus = 1
        msg.isSendMsg = true
        msg.isDelete = false
        msg.senderImAccountId = WeiChatApp.getImAccountId()
        msg.senderName = WeiChatApp.getName()
        msg.syncKey = 0L
        msg.senderWatchId = null
        msg.sendHead = ""
        // The extra field is attached to the object itself, not stored in any ChatMsg property.
        setAdditionalField(msg, "isWeichatPro2Add", true)

        // The service is fetched again. If it is null now, nothing is sent, but the UI
        // notification below still runs.
        val service = AppHookModule.obtainSendMessageService(activity)
        if (service != null) {
            // Resend according to the message type
            when (msg) {
                is TextMsg -> {
                    if (msg is ShareTextMsg) {
                        // Share messages get a fresh transaction string: the current epoch
                        // milliseconds followed directly by a random UUID.
                        msg.setTransaction("${System.currentTimeMillis()}${UUID.randomUUID()}")
                        service.sendShareTextMsg(msg, null)
                    } else {
                        service.sendTextMsg(msg)
                    }
                }
                is PhotoMsg -> {
                    // Live photos and plain photos are saved and refreshed locally before the
                    // upload or send call.
                    if (msg is LivePhotoMsg) {
                        service.saveAndRefreshLivePhotoMsg(msg)
                        service.uploadLivePhoto(msg, null)
                    } else if (msg is ShareAppMsg) {
                        msg.setTransaction("${System.currentTimeMillis()}${UUID.randomUUID()}")
                        service.sendShareAppMsg(msg, null)
                    } else if (msg is ShareWebMsg) {
                        msg.setTransaction("${System.currentTimeMillis()}${UUID.randomUUID()}")
                        service.sendShareWebMsg(msg, null)
                    } else if (msg is ShareImageMsg) {
                        msg.setTransaction("${System.currentTimeMillis()}${UUID.randomUUID()}")
                        service.sendShareImageMsg(msg, null)
                    } else {
                        service.saveAndRefreshPhotoMsg(msg)
                        service.sendPhotoMsg(msg, null)
                    }
                }
                is EmojiMsg -> {
                    service.sendEmojiMsg(msg, false, true)
                }
                is VideoMsg -> {
                    // A video that is already stored locally is uploaded at once. Otherwise it is
                    // downloaded first, and the upload happens inside the download callback.
                    if (msg.videoHasDownload) {
                        // Upload listener built from MoreFunctionFragment's inner class $17
                        service.uploadVideoAndThumbnail(
                            msg, null,
                            "com.xtc.chat.message.module.view.fragment.MoreFunctionFragment\$17".toClass()
                                .constructor().get()
                                .call(XposedHelpers.callStaticMethod(MoreFunctionFragment::class.java, "getInstance")) as UploadProgressListener
                        )
                        service.saveAndRefreshVideoMsg(msg)
                    } else {
                        // Download the video first, then upload it once the download succeeds
                        val callbackClass = "com.xtc.chat.message.module.save.download.DownImageCacheAsyncTask\$DownLoadCallback".toClass()
                        // A dynamic proxy implements DownLoadCallback. Only a one-argument
                        // "success" call with a String path triggers the upload, and every call
                        // returns null.
                        val callback = Proxy.newProxyInstance(appClassLoader, arrayOf(callbackClass)) { _, method, args ->
                            if (method.name == "success" && args.size == 1) {
                                val path = args[0]
                                if (path is String) {
                                    // The downloaded path is stored on the message before the
                                    // upload, so uploadVideoAndThumbnail reads the new local file.
                                    msg.localVideoPath = path
                                    msg.videoHasDownload = true
                                    service.uploadVideoAndThumbnail(
                                        msg, null,
                                        "com.xtc.chat.message.module.view.fragment.MoreFunctionFragment\$17".toClass()
                                            .constructor().get()
                                            .call(XposedHelpers.callStaticMethod(MoreFunctionFragment::class.java, "getInstance")) as UploadProgressListener
                                    )
                                    service.saveAndRefreshVideoMsg(msg)
                                }
                            }
                            null
                        }
                        // The download request is filled from the message's source (URL, key,
                        // deadline) and conversation. The file name is the result of UUIDUtil.a()
                        // with the source key appended.
                        val downBean = DownLoadBean().apply {
                            sendMsg = true
                            url = msg.source.downloadUrl
                            localPath = msg.localVideoPath
                            type = 1
                            senderName = msg.senderName
                            key = msg.source.key
                            urlDeadline = msg.source.urlDeadline
                            conversationId = msg.conversationId
                            conversationType = msg.conversationType
                            senderImAccountId = msg.senderImAccountId
                            fileName = UUIDUtil.a() + msg.source.key
                        }
                        // newInstance2 builds the task from the activity, the request and the
                        // proxy callback. execute receives the download URL and the local target
                        // path.
                        val task = newInstance2(DownImageCacheAsyncTask::class.java, activity, downBean, callback) as DownImageCacheAsyncTask
                        task.execute(msg.source.downloadUrl, msg.localVideoPath)
                    }
                }
            }
        }

        // Notify UI
        val chatData = ChatData().apply {
            type = 1
            data = msg
        }
        EventBus.getDefault().post(chatData)
        // The conversation-change notification is skipped if the app context is null.
        WeiChatApp.getAppContext()?.let {
            ProviderNotifyUtils.notifyAllConversationChange(it)
        }
    }

    companion object {
        private fun isTextMessage(msg: ChatMsg) = msg is TextMsg

        private fun isRepeatable(msg: ChatMsg): Boolean {
            return msg is TextMsg || msg is PhotoMsg || msg is EmojiMsg || msg is VideoMsg
        }

        private fun copyText(activity: Context, msg: TextMsg) {
            // If no clipboard service is returned, nothing is copied, but the "copied" toast is
            // still shown.
            val cbm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            cbm?.setPrimaryClip(ClipData.newPlainText("Text Msg", msg.text))
            ToastHelper.showToast(activity, "已复制")
        }
    }
}
