/*
 * Forwards messages from configured chat groups to the other configured groups by hooking the
 * app's text-content receive handler. Each received message is converted to a ChatMsg; it is
 * forwarded only when its conversation is in the stored GroupSyncData.groups set, and it goes to
 * every other member of that set. Text goes straight out as ShareTextMsg. Photos and videos are
 * sent once a local file exists, downloading first on a background thread or through a proxied
 * download callback. The burstCount and lastSyncTime fields are shared by all calls of the hook
 * and throttle how often forwarding runs.
 */
package app.feature

import android.content.Context
import app.crash.Crash
import app.hook.AppHookModule
import app.settings.GroupSyncData
import settings.SettingsStore
import app.support.GsonHolder
import app.xposed.newInstance2
import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.param.PackageParam
import com.torsazo.yukihookapi.hook.type.java.IntType
import com.dalretec.weichatpro2.hook.BaseHooker
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.FeatureSwitch
import com.xtc.bean.dao.DBServeImpl
import com.xtc.bean.init.WeiChatApp
import com.xtc.bean.msg.ChatMsg
import com.xtc.bean.util.DateUtil
import com.xtc.bean.util.HandlerUtil
import com.xtc.chat.message.module.save.download.DownImageCacheAsyncTask
import com.xtc.chat.message.module.save.download.DownLoadBean
import com.xtc.deal.message.convert.BeanConvert
import com.xtc.deal.message.helper.ScreenshotMd5Helper
import com.xtc.deal.message.receive.ReceiveMsgServe
import com.xtc.deal.message.service.ISendMessageService
import com.xtc.library.GlideApp
import com.xtc.msg.bean.PhotoMsg
import com.xtc.msg.bean.ShareImageMsg
import com.xtc.msg.bean.ShareTextMsg
import com.xtc.msg.bean.ShareVideoMsg
import com.xtc.msg.bean.TextMsg
import com.xtc.msg.bean.VideoMsg
import com.xtc.msg.data.SmallPicSouce
import com.xtc.msg.im.ImMessageData
import com.xtc.utils.encode.UUIDUtil
import com.xtc.utils.storage.FileUtils
import crypto.decodeBase64
import de.robv.android.xposed.XposedHelpers
import java.lang.reflect.Proxy

/**
 * Registers one after-hook; every forwarding decision is made inside it, and the companion
 * functions only build and send share messages.
 */
class GroupSyncHook : BaseHooker() {

    override val title = "群组同步"

    /**
     * Decoded once per hook instance and set as the icon on every share message built here,
     * including in the companion functions, which reach it through their hook parameter.
     */
    private val iconData = "UklGRuYAAABXRUJQVlA4INoAAACwBQCdASocABwAP3GkyFw0qygkMBgIApAuCWwApxQzv_CwXiNDaQ_fqxOB4REuhq5vHA1QL4AA_uv49BorDW1Dlmla6xxB8jwRDnK9GyiwKhXfRiEiHbGaLB-TPuwnwQEoCYnYoThEEbRSkzspqMdYq8RsMN3bTukmZjxCC8bqdOb0bnaRhAF1dVEwiZsa30E3LX-320w8j9soqVAPzHg-TU-AfMwyocPNG419T62O9T4eJuzkwlC7j2SHIKjC_Hc6FYa4Rj_fH6C-v391WztRdiGjkGI4WrBwAA==".decodeBase64()

    /**
     * Time of the last counted forward, in epoch milliseconds; 0 until the first one.
     */
    private var lastSyncTime = 0L
    /**
     * Number of forwards counted since the last reset; it grows after each message that reaches a
     * handled type, even when sending threw.
     */
    private var burstCount = 0

    override fun performHook() {
        val finder = MethodFinder(ReceiveMsgServe::class.java)
        finder.name = "handleTextContentMsg"
        finder.param(IntType, ImMessageData::class.java)
        // Targets ReceiveMsgServe.handleTextContentMsg(int, ImMessageData), so only messages
        // routed through that handler are seen.
        val creator = PackageParam.hookCreator(this, finder.build(), false, YukiHookPriority.DEFAULT, true)
        // Runs after the original handler, so the message has already been processed by the app
        // before it is read here.
        creator.after {
            // The int argument and the ImMessageData are converted to the database form; a null
            // result ends the hook for this message.
            val dbMsg = BeanConvert.toDbChatMessage(
                args(0).int(),
                args(1).cast()
            ) ?: return@after
            val conversationId = dbMsg.conversationId
            // Reads the private mContext field of the hooked instance reflectively; the cast
            // throws if that field is not a Context.
            val context = XposedHelpers.getObjectField(this.instance, "mContext") as Context
            val json = SettingsStore.getString(context, "group_sync_target")
            // A missing or malformed stored value falls back to default GroupSyncData, so
            // nothing is forwarded unless groups are configured.
            val settings = json.runCatching {
                GsonHolder.gson.fromJson(this, GroupSyncData::class.java)
            }.getOrNull() ?: GroupSyncData()

            // Example: with groups {1, 2, 3}, a message in 2 is forwarded to 1 and 3, while a
            // message in 4 stops here.
            if (!settings.groups.contains(conversationId)) return@after

            // getDBServe is called reflectively on the hooked instance to look up the
            // conversation, whose title becomes appName below.
            val dbServe = XposedHelpers.callMethod(this.instance, "getDBServe") as DBServeImpl
            val chatConversation = dbServe.queryConversation(
                dbMsg.conversationId,
                dbMsg.conversationType
            )
            val chatMsg = BeanConvert.toChatMsg(context, dbMsg, chatConversation)

            val appName = chatConversation.title
            val senderName = chatMsg.senderName
            val sendMsg = SettingsStore.getBooleanSetting(
                context,
                "group_sync_sender_name_in_content",
                false
            )
            // With the setting on and sender name N, a text "hi" is forwarded with desc "[N] hi";
            // otherwise the prefix is empty.
            val senderNameSplicing = if (sendMsg) "[${senderName}] " else ""

            // Throttle bursts of forwarded messages
            val currentTime = System.currentTimeMillis()
            // Once 5 or more forwards are counted and the last one was under 1000 ms ago, the
            // message is dropped without touching the counters.
            if (burstCount >= 5 && (currentTime - lastSyncTime) < 1000) {
                return@after
            }

            // With the GROUP_SYNC switch on, a gap of at least 1000 ms resets the count, so at
            // most 5 forwards pass per burst.
            if (FeatureSwitch.isEnabled(FeatureKeys.GROUP_SYNC) && currentTime - lastSyncTime >= 1000) {
                burstCount = 0
            }

            // With the switch off the count is never reset here, so after 4 counted forwards any
            // message within 30000 ms of the last one is dropped; for example, counts 4 and a gap
            // of 20 s skip it.
            if (burstCount >= 4 && (currentTime - lastSyncTime) < 30000 && !FeatureSwitch.isEnabled(FeatureKeys.GROUP_SYNC)) {
                return@after
            }

            // Forwarding needs the send service; without it the message is dropped and the
            // counters stay unchanged.
            if (AppHookModule.obtainSendMessageService(context) == null) {
                return@after
            }

            val sendMessageService = AppHookModule.obtainSendMessageService(context)!!

            // Captures this message's context, service, names and conversation type, so only the
            // target group id varies per call.
            val sendPhotoMsg = { conversationId: Long ->
                sendPhotoShare(
                    context,
                    sendMessageService,
                    appName,
                    senderName,
                    this@GroupSyncHook,
                    conversationType = dbMsg.conversationType,
                    chatMsg = chatMsg,
                    conversationId = conversationId
                )
            }

            val sendVideoMsg = { conversationId: Long ->
                sendVideoShareMsg(
                    sendMessageService,
                    appName,
                    senderName,
                    context,
                    this@GroupSyncHook,
                    dbMsg.conversationType,
                    chatMsg,
                    conversationId
                )
            }

            // Exceptions thrown while sending synchronously are caught here; work started on the
            // background thread or in the download callback is outside this block.
            val result = runCatching {
                when (chatMsg) {
                    is TextMsg -> {
                        settings.groups.forEach { groupId ->
                            if (groupId != conversationId) {
                                // One ShareTextMsg is built per target group, each with its own
                                // msgId and transaction.
                                val shareTextMsg = ShareTextMsg().apply {
                                    // The visible title joins the source conversation's title and
                                    // the original sender's name, while senderName and
                                    // senderImAccountId are the local account's.
                                    this.appName = "$appName $senderName"
                                    desc = "${senderNameSplicing}${chatMsg.text}"
                                    // Concatenates the current milliseconds with a fresh
                                    // UUIDUtil.a() value.
                                    transaction = "${System.currentTimeMillis()}${UUIDUtil.a()}"
                                    packageName = "com.xtc.weichat"
                                    msgId = UUIDUtil.a()
                                    createTime = System.currentTimeMillis()
                                    showTime = DateUtil.getShowTime(context, createTime)
                                    isSendMsg = true
                                    sendHead = ""
                                    msgType = 120
                                    icon = iconData
                                    isDelete = false
                                    senderImAccountId = WeiChatApp.getImAccountId()
                                    msgStatus = 1
                                    this.senderName = WeiChatApp.getName()
                                    this.conversationType = dbMsg.conversationType
                                    this.conversationId = groupId
                                }
                                sendMessageService.sendShareTextMsg(shareTextMsg, null)
                            }
                        }
                    }
                    is PhotoMsg -> {
                        val photo = chatMsg.smallPic
                        // A missing local path, or one that fails the FileUtils.b check, means the
                        // file must be fetched first, so forwarding happens later on a background
                        // thread.
                        if (chatMsg.localPath.isNullOrEmpty() || !FileUtils.b(chatMsg.localPath)) {
                            HandlerUtil.runOnBackground {
                                downloadPhotoThenForward(
                                    photo,
                                    context,
                                    chatMsg,
                                    settings.groups,
                                    conversationId,
                                    sendPhotoMsg
                                )
                            }
                        } else {
                            settings.groups.forEach { groupId ->
                                if (conversationId != groupId) {
                                    sendPhotoMsg(groupId)
                                }
                            }
                        }
                    }
                    is VideoMsg -> {
                        // An already downloaded video is forwarded at once, and return@runCatching
                        // skips starting a download.
                        if (chatMsg.videoHasDownload) {
                            settings.groups.forEach { groupId ->
                                if (conversationId != groupId) {
                                    sendVideoMsg(groupId)
                                }
                            }
                            return@runCatching
                        }

                        // The callback interface is nested in the app's class, so it is loaded by
                        // name and implemented with a dynamic proxy.
                        val innerCallbackClass = "com.xtc.chat.message.module.save.download.DownImageCacheAsyncTask\$DownLoadCallback".toClass()
                        // Forward the video once the download callback reports its local path
                        val callbackProxy = Proxy.newProxyInstance(
                            this@GroupSyncHook.appClassLoader,
                            arrayOf(innerCallbackClass)
                        ) { _, method, callbackArgs ->
                            if (method.name == "success") {
                                // Only a success call with exactly one String argument forwards;
                                // any other method or argument shape returns null and sends
                                // nothing.
                                if (callbackArgs.size == 1 && callbackArgs[0] is String) {
                                    // The downloaded path is written onto the source VideoMsg
                                    // before forwarding, so sendVideoShareMsg sees it and marks
                                    // the video as downloaded.
                                    chatMsg.localVideoPath = callbackArgs[0] as String
                                    settings.groups.forEach { groupId ->
                                        if (conversationId != groupId) {
                                            sendVideoMsg(groupId)
                                        }
                                    }
                                }
                            }
                            null
                        }

                        // The task receives the context, a DownLoadBean describing the source
                        // video, and the proxy as its callback.
                        var downImageCacheAsyncTask = DownImageCacheAsyncTask::class.java.newInstance2(context,
                            DownLoadBean().apply {
                                isSendMsg = true
                                url = chatMsg.source.downloadUrl
                                localPath = chatMsg.localVideoPath
                                type = 1
                                this.senderName = chatMsg.senderName
                                key = chatMsg.source.key
                                urlDeadline = chatMsg.source.urlDeadline
                                this.conversationId = chatMsg.conversationId
                                conversationType = chatMsg.conversationType
                                senderImAccountId = chatMsg.senderImAccountId
                                // The file name joins UUIDUtil.a() with the source key.
                                fileName = "${UUIDUtil.a()}${chatMsg.source.key}"
                            }, callbackProxy) as DownImageCacheAsyncTask

                        // Starts the task; any forwarding happens later in the callback, after the
                        // counters below have already been updated.
                        downImageCacheAsyncTask.execute(chatMsg.source.downloadUrl, chatMsg.localVideoPath)
                    }
                    else -> return@after
                }
            }

            // NullPointerExceptions are dropped silently; any other failure is passed to
            // Crash.report, and the counters are still updated.
            result.exceptionOrNull()?.let {
                if (it !is NullPointerException) {
                    Crash.report(it)
                }
            }

            // Reached for text, photo and video messages, even when their forwarding was deferred;
            // other types return earlier and are not counted.
            burstCount++
            lastSyncTime = currentTime
        }
        addHook(creator.build())
    }

    companion object {
        /**
         * Sends one photo to one group: an optional text tip first, then the image itself.
         */
        fun sendPhotoShare(
            context: Context,
            sendMessageService: ISendMessageService,
            appName: String,
            senderName: String,
            hook: GroupSyncHook,
            conversationType: Int,
            chatMsg: ChatMsg,
            conversationId: Long,
        ) {
            // When enabled, a text share of type 120 naming the source conversation and sender is
            // sent ahead of the image.
            if (SettingsStore.getBooleanSetting(context, "group_sync_photo_and_tip", false)) {
                val shareTextMsg = ShareTextMsg().apply {
                    this.appName = appName
                    desc = "* 图片来自$appName $senderName"
                    transaction = "${System.currentTimeMillis()}${UUIDUtil.a()}"
                    packageName = "com.xtc.weichat"
                    msgId = UUIDUtil.a()
                    createTime = System.currentTimeMillis()
                    showTime = DateUtil.getShowTime(context, createTime)
                    isSendMsg = true
                    sendHead = ""
                    msgType = 120
                    icon = hook.iconData
                    isDelete = false
                    senderImAccountId = WeiChatApp.getImAccountId()
                    msgStatus = 1
                    this.senderName = WeiChatApp.getName()
                    this.conversationType = conversationType
                    this.conversationId = conversationId
                }
                sendMessageService.sendShareTextMsg(shareTextMsg, null)
            }

            // The image share uses type 121 and is sent after the tip, so the tip is handed to the
            // service first.
            val shareImageMsg = ShareImageMsg().apply {
                this.appName = "$appName $senderName"
                transaction = "${System.currentTimeMillis()}${UUIDUtil.a()}"
                packageName = "com.xtc.weichat"
                msgId = UUIDUtil.a()
                createTime = System.currentTimeMillis()
                showTime = DateUtil.getShowTime(context, createTime)
                isSendMsg = true
                sendHead = ""
                msgType = 121
                icon = hook.iconData
                isDelete = false
                senderImAccountId = WeiChatApp.getImAccountId()
                msgStatus = 1
                this.senderName = WeiChatApp.getName()
                this.conversationType = conversationType
                this.conversationId = conversationId
                // The cast throws ClassCastException for any ChatMsg that is not a PhotoMsg;
                // callers in this class only pass photo messages.
                localPath = (chatMsg as PhotoMsg).localPath
                // The MD5 is computed from the source message by ScreenshotMd5Helper and attached
                // to the share.
                trackMd5Value = ScreenshotMd5Helper.getSharePhotoMd5(chatMsg)
            }
            sendMessageService.sendShareImageMsg(shareImageMsg, null)
        }

        /**
         * Fetches the photo, stores the file path on the source message, then forwards it to every
         * group except the source. An empty URL, a null result or a failed fetch (reported) forwards
         * nothing.
         */
        fun downloadPhotoThenForward(
            photo: SmallPicSouce,
            context: Context,
            chatMsg: ChatMsg,
            groups: Set<Long>,
            conversationId: Long,
            sendPhotoMsg: (conversationId: Long) -> Unit
        ) {
            photo.run {
                if (downloadUrl.isNotEmpty()) {
                    // The returned object's absolutePath becomes the photo's local path; a thrown
                    // exception is reported and turns into null.
                    val resourceId = runCatching {
                        GlideApp.c(context)
                            .a(downloadUrl)
                            .d(Int.MIN_VALUE, Int.MAX_VALUE)
                            .get()
                    }.onFailure { Crash.report(it) }.getOrNull()
                    if (resourceId != null) {
                        (chatMsg as PhotoMsg).localPath = resourceId.absolutePath
                        groups.forEach { groupId ->
                            if (conversationId != groupId) {
                                sendPhotoMsg(groupId)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds one ShareVideoMsg of type 127 for one target group, copying the source video's
         * fields, and sends it.
         */
        fun sendVideoShareMsg(
            sendMessageService: ISendMessageService,
            appName: String,
            senderName: String,
            context: Context,
            hook: GroupSyncHook,
            conversationType: Int,
            chatMsg: ChatMsg,
            conversationId: Long,
        ) {
            val shareVideoMsg = ShareVideoMsg().apply {
                this.appName = "$appName $senderName"
                transaction = "${System.currentTimeMillis()}${UUIDUtil.a()}"
                packageName = "com.xtc.weichat"
                msgId = UUIDUtil.a()
                createTime = System.currentTimeMillis()
                showTime = DateUtil.getShowTime(context, createTime)
                isSendMsg = true
                sendHead = ""
                msgType = 127
                icons = hook.iconData
                isDelete = false
                senderImAccountId = WeiChatApp.getImAccountId()
                msgStatus = 1
                this.senderName = WeiChatApp.getName()
                this.conversationType = conversationType
                this.conversationId = conversationId
                // The cast throws for anything that is not a VideoMsg; both callers in this class
                // pass only VideoMsg instances.
                wangSuUrl = (chatMsg as VideoMsg).wangSuUrl
                zone = chatMsg.zone
                // A null customParamMap on the source leaves the share's map unchanged.
                chatMsg.customParamMap?.let { customParamMap = it }
                isThumnailHasUpload = true
                isVideoHasUpload = true
                isFromAlbum = false
                // The downloaded flag follows the local video path: a null or empty path gives
                // false, any other path gives true.
                isVideoHasDownload = !chatMsg.localVideoPath.isNullOrEmpty()
                // This second assignment replaces the true set above, so the thumbnail flag ends
                // up true only when the source has a non-empty local thumbnail path.
                isThumnailHasUpload = !chatMsg.localThumbnailPath.isNullOrEmpty()
                localVideoPath = chatMsg.localVideoPath
                localThumbnailPath = chatMsg.localThumbnailPath
                videoLength = chatMsg.videoLength
                transfer = chatMsg.transfer
                icon = chatMsg.icon
                // The source's icon and source object are copied as they are, alongside its video
                // length and transfer fields.
                source = chatMsg.source
            }
            sendMessageService.sendShareVideoMsg(shareVideoMsg, null)
        }
    }
}
