/*
 * Adds a long-press menu item on text, photo and video messages that, when the feature check
 * passes, stores the pressed message and opens a conversation picker for a result. When the picker
 * returns, a result callback checks the request code and reads parallel arrays of conversation ids
 * and types. It then shows a progress dialog and, on a background executor, builds one new share
 * message per target and hands it to the send-message service. Photos and videos that are not on
 * disk yet are fetched first and sent from the completion of that fetch. The selectedMsg field is
 * the only state passed from the click to the callback, so a click must come before the result it
 * is used with.
 */
package chat.forward

import chat.ChatActivityResultHook
import android.content.DialogInterface
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalretec.weichatpro2.hook.BaseHooker
import com.torsazo.yukihookapi.hook.factory.applyModuleTheme
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureChecker
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.test.ConversationSelectActivity
import com.xtc.bean.init.WeiChatApp
import com.xtc.bean.msg.ChatMsg
import com.xtc.bean.util.DateUtil
import com.xtc.bean.util.HandlerUtil
import com.xtc.chat.message.module.save.download.DownImageCacheAsyncTask
import com.xtc.chat.message.module.save.download.DownLoadBean
import com.xtc.deal.message.helper.ScreenshotMd5Helper
import com.xtc.library.GlideApp
import com.xtc.msg.bean.PhotoMsg
import com.xtc.msg.bean.ShareImageMsg
import com.xtc.msg.bean.ShareTextMsg
import com.xtc.msg.bean.ShareVideoMsg
import com.xtc.msg.bean.TextMsg
import com.xtc.msg.bean.VideoMsg
import com.xtc.utils.encode.UUIDUtil
import com.xtc.utils.storage.FileUtils
import executor.ExecutorHolder
import app.hook.ActivityHook
import app.hook.AppHookModule
import crypto.Base64Utils
import crypto.HexCodec as StringCodec
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import app.hook.moremenu.MenuItem
import app.hook.moremenu.MsgLongClickHook
import core.AppExecutors
import app.ui.ResourceUtils
import ui.showToast
import app.xposed.newInstance2

class MultiForwardHook : BaseHooker() {

    /**
     * Written by the menu click and read by the result callback. It is never cleared, so a later
     * result with the same request code reuses the last pressed message; if it is still null when
     * a result arrives, the callback returns before showing any dialog.
     */
    private var selectedMsg: ChatMsg? = null
    /**
     * Decoded once per instance. The same bytes go into icon on every text and image share
     * message, and into icons on every video share message.
     */
    private val iconBytes = Base64Utils.decode(
        "UklGRuYAAABXRUJQVlA4INoAAACwBQCdASocABwAP3GkyFw0qygkMBgIApAuCWwApxQzv_CwXiNDaQ_fqxOB4REuhq5vHA1QL4AA_uv49BorDW1Dlmla6xxB8jwRDnK9GyiwKhXfRiEiHbGaLB-TPuwnwQEoCYnYoThEEbRSkzspqMdYq8RsMN3bTukmZjxCC8bqdOb0bnaRhAF1dVEwiZsa30E3LX-320w8j9soqVAPzHg-TU-AfMwyocPNG419T62O9T4eJuzkwlC7j2SHIKjC_Hc6FYa4Rj_fH6C-v391WztRdiGjkGI4WrBwAA=="
    )
    override val title = "多选转发"

    init {
        // Registration happens in the constructor, so the menu item and the result callback exist
        // as soon as an instance is built; performHook adds nothing to this.
        MsgLongClickHook.register(
            MenuItem(
                title = "转发到多个会话",
                isVisible = { cm -> cm is TextMsg || cm is PhotoMsg || cm is VideoMsg },
                onClick = { cm -> val v = this; run{
                    // When the feature is off, only a toast is shown: selectedMsg keeps its old
                    // value and no picker is opened.
                    if (!FeatureChecker.isFeatureEnabled(FeatureKeys.MULTI_FORWARD)) {
                        v.showToast(StringCodec.decode("F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE"))
                        return@run
                    }
                    selectedMsg = cm
                    // The intent is built with the application context but started from the
                    // activity held by ActivityHook, so the result comes back to that activity. If
                    // the reference is empty, the message is still stored but nothing opens.
                    val activity = ActivityHook.activityRef.get()
                    if (activity != null) {
                        val intent = Intent(v.applicationContext, ConversationSelectActivity::class.java)
                        intent.putExtra("mode", 1)
                        // This request code must equal the one checked in the result callback. The
                        // picker also receives mode 1 as an extra.
                        activity.startActivityForResult(intent, 16795)
                    }
                } }
            )
        )

        // Runs for every activity result that ChatActivityResultHook reports; only request code
        // 16795 is acted on.
        ChatActivityResultHook.addCallback { activity, resultCode, requestCode, data ->
            var ctx: ContextThemeWrapper = activity
            try {
                // If the module theme can't be applied, ctx stays the bare activity. ctx then
                // styles the dialog and the text view, and it is passed to getShowTime, Glide and
                // the download task.
                ctx = activity.applyModuleTheme(R.style.Theme_WeichatPro2)
            } catch (e: Throwable) {
                // Fall back to the activity's own theme
            }
            if (requestCode == 16795) {
                // Both extras must be present and have equal lengths, because index i pairs an id
                // with its type. For example, three ids with two types stop here and nothing is
                // shown.
                val ids = data?.getSerializableExtra("conversationIds") as? Array<Long>
                if (ids != null) {
                    val types = data?.getSerializableExtra("conversationTypes") as? Array<Int>
                    if (types != null && ids.size == types.size) {
                        val msg = selectedMsg ?: return@addCallback
                        // total is the number of targets. current is changed only inside
                        // main-thread runnables.
                        val total = ids.size
                        var current = 0

                        // Created before the loop so that the background loop can update its text
                        // later through the main thread.
                        val textView = TextView(ctx).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            ).apply {
                                setMargins(ResourceUtils.dpToPx(activity, 10f), ResourceUtils.dpToPx(activity, 8f), 0, 0)
                            }
                            text = "已转发 $current/$total 个"
                        }

                        // The dialog is shown before any sending begins. Both cancelling and the
                        // hide button only dismiss it; the background loop keeps running and goes
                        // on setting text on the detached view.
                        AlertDialog.Builder(ctx).apply {
                            setCancelable(true)
                            setView(LinearLayout(activity).apply {
                                orientation = LinearLayout.VERTICAL
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                addView(textView)
                            })
                            setNegativeButton("隐藏弹窗") { dialogInterface, _ ->
                                dialogInterface.dismiss()
                            }
                            show()
                        }

                        // If the send service is missing, the dialog is already open but nothing
                        // is sent and its text stays at 0/total.
                        val sendMessageService = AppHookModule.sendMessageService ?: return@addCallback

                        // The whole loop runs on the executor, so the message building and send
                        // calls happen off the main thread, visiting targets in array order.
                        ExecutorHolder.executor.execute {
                            for (i in 0 until total) {
                                val convId = ids[i].toLong()
                                val convType = types[i]

                                // Only the three message kinds that the menu accepts are handled.
                                // msg is a local val, so each branch gets a smart cast.
                                when {
                                    msg is TextMsg -> {
                                        // Each target gets a fresh message with its own msgId and
                                        // transaction. The transaction is the current millis
                                        // followed by a UUIDUtil value; for example, millis 1234
                                        // yields "1234" plus the generated id. The original text
                                        // travels in desc.
                                        val textMsg = ShareTextMsg().apply {
                                            appName = "转发"
                                            desc = msg.text
                                            transaction = System.currentTimeMillis().toString() + UUIDUtil.a()
                                            packageName = "com.xtc.weichat"
                                            msgId = UUIDUtil.a()
                                            createTime = System.currentTimeMillis()
                                            showTime = DateUtil.getShowTime(ctx, createTime)
                                            isSendMsg = true
                                            sendHead = ""
                                            msgType = 120
                                            icon = iconBytes
                                            isDelete = false
                                            senderImAccountId = WeiChatApp.getImAccountId()
                                            msgStatus = 1
                                            senderName = WeiChatApp.getName()
                                            conversationType = convType
                                            conversationId = convId
                                        }
                                        sendMessageService.sendShareTextMsg(textMsg, null)
                                    }

                                    msg is PhotoMsg -> {
                                        val smallPic = msg.smallPic
                                        // This local function captures convType from the current
                                        // loop pass and takes convId as a parameter. It reads
                                        // msg.localPath when called, so a path written by the
                                        // fetch branch is used.
                                        fun sendImg(convId: Long) {
                                            val imageMsg = ShareImageMsg().apply {
                                                appName = "转发"
                                                transaction = System.currentTimeMillis().toString() + UUIDUtil.a()
                                                packageName = "com.xtc.weichat"
                                                msgId = UUIDUtil.a()
                                                createTime = System.currentTimeMillis()
                                                showTime = DateUtil.getShowTime(ctx, createTime)
                                                isSendMsg = true
                                                sendHead = ""
                                                msgType = 121
                                                icon = iconBytes
                                                isDelete = false
                                                senderImAccountId = WeiChatApp.getImAccountId()
                                                msgStatus = 1
                                                senderName = WeiChatApp.getName()
                                                conversationType = convType
                                                conversationId = convId
                                                localPath = msg.localPath
                                                trackMd5Value = ScreenshotMd5Helper.getSharePhotoMd5(msg)
                                            }
                                            sendMessageService.sendShareImageMsg(imageMsg, null)
                                        }

                                        // A non-empty localPath that passes the FileUtils check is
                                        // sent at once. A null or empty path, or one that fails
                                        // the check, goes to the fetch branch.
                                        if (msg.localPath?.isEmpty() == false && FileUtils.b(msg.localPath)) {
                                            sendImg(convId)
                                        } else {
                                            // The image is not on disk yet: fetch it through Glide first
                                            HandlerUtil.runOnBackground(Runnable {
                                                // With an empty download URL, or a failure or null
                                                // result from the fetch below, nothing is sent to
                                                // this conversation.
                                                if (smallPic.downloadUrl.isNotEmpty()) {
                                                    // runCatching turns any exception from the Glide
                                                    // request into null, and a null result returns from
                                                    // the runnable without sending.
                                                    val file = runCatching {
                                                        GlideApp.c(ctx).a(smallPic.downloadUrl)
                                                            .d(Int.MIN_VALUE, Int.MAX_VALUE)
                                                            .get()
                                                    }.getOrNull() as File? ?: return@Runnable
                                                    // The fetched path is stored on the shared message,
                                                    // so any target whose check runs after this
                                                    // assignment sends without fetching again.
                                                    msg.localPath = file.absolutePath
                                                    sendImg(convId)
                                                }
                                            })
                                        }
                                    }

                                    msg is VideoMsg -> {
                                        // Copies the source, zone, custom parameters, length and
                                        // local paths from the original video. isThumnailHasUpload
                                        // is assigned twice, and the later assignment decides it:
                                        // true only when a local thumbnail path exists.
                                        fun sendVideo(convId: Long) {
                                            val shareVideoMsg = ShareVideoMsg().apply {
                                                appName = "转发"
                                                transaction = System.currentTimeMillis().toString() + UUIDUtil.a()
                                                packageName = "com.xtc.weichat"
                                                msgId = UUIDUtil.a()
                                                createTime = System.currentTimeMillis()
                                                showTime = DateUtil.getShowTime(ctx, createTime)
                                                isSendMsg = true
                                                sendHead = ""
                                                msgType = 127
                                                icons = iconBytes
                                                isDelete = false
                                                senderImAccountId = WeiChatApp.getImAccountId()
                                                msgStatus = 1
                                                senderName = WeiChatApp.getName()
                                                conversationType = convType
                                                conversationId = convId
                                                wangSuUrl = msg.wangSuUrl
                                                zone = msg.zone
                                                msg.customParamMap?.let { customParamMap = it }
                                                isThumnailHasUpload = true
                                                isVideoHasUpload = true
                                                isFromAlbum = false
                                                setVideoHasDownload(!msg.localVideoPath.isNullOrEmpty())
                                                isThumnailHasUpload = !msg.localThumbnailPath.isNullOrEmpty()
                                                localVideoPath = msg.localVideoPath
                                                localThumbnailPath = msg.localThumbnailPath
                                                videoLength = msg.videoLength
                                                transfer = msg.transfer
                                                icon = msg.icon
                                                source = msg.source
                                            }
                                            sendMessageService.sendShareVideoMsg(shareVideoMsg, null)
                                        }

                                        // An already downloaded video is sent at once. Otherwise a
                                        // download task is started and the send happens in its
                                        // callback.
                                        if (msg.videoHasDownload) {
                                            sendVideo(convId)
                                        } else {
                                            // Download the video first; the proxied callback sends it once "success" fires
                                            val callbackType = "com.xtc.chat.message.module.save.download.DownImageCacheAsyncTask\$DownLoadCallback".toClass()
                                            // A dynamic proxy implements the app's nested
                                            // download-callback interface, which is loaded by name
                                            // through the hook's class loader. Only a call named
                                            // success with one String argument sends: that string
                                            // becomes localVideoPath and the video is marked
                                            // downloaded. Every other callback method sends
                                            // nothing.
                                            val callback = Proxy.newProxyInstance(
                                                this@MultiForwardHook.appClassLoader,
                                                arrayOf(callbackType),
                                                object : InvocationHandler {
                                                    override fun invoke(proxy: Any, method: Method, args: Array<out Any>?): Any? {
                                                        if (method.name == "success" && args?.size == 1 && args[0] is String) {
                                                            msg.localVideoPath = args[0] as String
                                                            msg.videoHasDownload = true
                                                            sendVideo(convId)
                                                        }
                                                        return null
                                                    }
                                                }
                                            )
                                            
                                            // The bean describes the original message, including
                                            // its source URL, key, deadline and original
                                            // conversation, not the target. fileName is a fresh
                                            // UUIDUtil value followed by the source key, so each
                                            // download gets a distinct name.
                                            val downloadBean = DownLoadBean().apply {
                                                isSendMsg = true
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

                                            // newInstance2 builds the task from ctx, the bean and
                                            // the proxy. Each target that reaches this point
                                            // before the success callback has set videoHasDownload
                                            // starts its own download.
                                            val task = newInstance2(
                                                DownImageCacheAsyncTask::class.java,
                                                ctx,
                                                downloadBean,
                                                callback
                                            ) as DownImageCacheAsyncTask
                                            task.execute(msg.source.downloadUrl, msg.localVideoPath)
                                        }
                                    }
                                }

                                // The counter advances once per loop pass, as soon as the send is
                                // issued or the fetch or download has been started, not when
                                // delivery finishes. With three targets the text reads 1/3, then
                                // 2/3, then 3/3.
                                AppExecutors.runOnMainThread(Runnable {
                                    current++
                                    textView.text = "已转发 $current/$total 个"
                                })
                            }

                            // Posted after the loop has handled every target. It replaces the
                            // progress text with a final message that states the total number of
                            // targets.
                            AppExecutors.runOnMainThread(Runnable {
                                textView.text = "转发成功！共转发了 $total 个"
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * Intentionally empty; all setup is done in init.
     */
    override fun performHook() = Unit

    companion object {
        /**
         * Has the (dialog, which) shape of DialogInterface.OnClickListener and only dismisses the
         * dialog.
         */
        @JvmStatic
        fun dismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
