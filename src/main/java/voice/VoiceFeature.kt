/*
 * Adds three voice features to the host chat app through hooks registered at construction: sending
 * a voice file picked from storage into the current conversation, saving a received voice message
 * to shared storage, and forwarding a voice message to a conversation chosen in a separate picker.
 * Menu entries start activities with request codes 16792, 16793 and 16794, and the activity-result
 * callback sends each code to its own branch. Each branch reads the file off the main thread,
 * caches it under its MD5 hex name and hands it to sendVoiceMessage, and the 16793 branch first
 * encodes the input to Opus and adds a fixed header. Forwarding takes two steps:
 * onSaveVoiceMenuClick stores the file and bytes in pendingFile and pendingBytes before it opens
 * the picker, and the 16794 result reads them back. sendVoiceMessage drives the host's message
 * service through reflection, with a proxy listener that posts chat refresh events.
 */
package voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment

import androidx.appcompat.app.AlertDialog

import chat.ChatActivityResultHook
import executor.ExecutorHolder
import crypto.Md5Util
import crypto.HexCodec as StringDecoder
import com.dalretec.weichatpro2.hook.BaseHooker
import app.hook.moremenu.MenuItem
import app.hook.moremenu.MoreActionItem
import app.hook.moremenu.MoreMenuHook
import app.hook.moremenu.MsgLongClickHook
import core.AppExecutors
import app.hook.ActivityHook
import ui.showToast
import app.util.formatDate

import com.torsazo.yukihookapi.hook.factory.applyModuleTheme
import com.torsazo.yukihookapi.hook.log.YLog
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.FeatureSwitch
import com.dalretec.weichatpro2.test.ConversationSelectActivity
import com.xtc.audio.record.AudioData
import com.xtc.audio.record.SendData
import com.xtc.audio.util.OpusEncoder
import com.xtc.audio.util.OpusUtil
import com.xtc.audio.util.VoiceUtil
import com.xtc.bean.chat.DbChatConversation
import com.xtc.bean.chat.DbChatMessage
import com.xtc.bean.dao.DBServeImpl
import com.xtc.bean.event.ChatData
import com.xtc.bean.msg.ChatMsg
import com.xtc.bean.util.ChatFileManager
import com.xtc.common.manager.ConversationManager
import com.xtc.deal.message.bigdata.send.NewSendMsgUploadHelper
import com.xtc.deal.message.convert.BeanConvert
import com.xtc.deal.message.dao.DbDealMsgServeImpl
import com.xtc.deal.message.service.MsgService
import com.xtc.deal.message.service.msgsend.BaseMsgSendHandler
import com.xtc.im.core.common.voice.ISliceSender
import com.xtc.msg.bean.VoiceMsg
import com.xtc.msg.im.ImVoiceMsg
import com.xtc.router.XtcRouter

import de.robv.android.xposed.XposedHelpers

import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Proxy

import org.greenrobot.eventbus.EventBus

/**
 * Hooks are registered in init rather than in performHook, so creating an instance is enough to
 * add the menu entries and the result callback.
 */
class VoiceFeature : BaseHooker() {

    val menuTitle = "语音保存"

    // Voice file and data waiting for a target conversation to be picked
    private var pendingFile: File? = null
    /**
     * Both fields are written on a worker thread in onSaveVoiceMenuClick and read in the 16794
     * result branch. Neither is cleared after sending, so a later 16794 result sends the last
     * stashed voice again.
     */
    private var pendingBytes: ByteArray? = null

    init {
        // This entry only opens the format chooser. The chosen file is handled later in
        // handleActivityResult under 16792 or 16793.
        MoreMenuHook.register(
            MoreActionItem(122, "发送语音", "ic_func_class_activities") {
                showVoiceMoreMenu(this)
            }
        )
        // Offered only when isVoiceMsgForSave accepts the message, that is only for VoiceMsg
        // instances.
        MsgLongClickHook.register(
            MenuItem("保存语音", { isVoiceMsgForSave(it) }) { message ->
                saveVoiceToStorage(this, message)
            }
        )
        // Also limited to VoiceMsg. It stashes the voice and opens the conversation picker, and
        // the send finishes when the 16794 result arrives.
        MsgLongClickHook.register(
            MenuItem("转发语音", { isVoiceMsgForward(it) }) { message ->
                onSaveVoiceMenuClick(this, message)
            }
        )
        // Every activity result passes through here. Only the request codes handled in
        // handleActivityResult have any effect.
        ChatActivityResultHook.addCallback { activity, resultCode, requestCode, data ->
            handleActivityResult(activity, resultCode as Int, requestCode as Int, data)
        }
    }

    /**
     * Left empty because every hook this feature needs is registered in init.
     */
    override fun performHook() {
        // 空实现
    }

    /**
     * Sends a voice file that is already written into the given conversation. The order is: build
     * a slice sender bound to the conversation, describe the voice in an ImVoiceMsg, start the
     * upload helper with the sender's group id, insert the message row and add it to the chat
     * list, push the bytes through the send handler, and then switch to the message screen. A null
     * sender, helper or handler only skips its own step, while msgService is asserted non-null.
     */
    private fun sendVoiceMessage(
        context: Context,
        conversation: DbChatConversation,
        file: File,
        bytes: ByteArray
    ) {
        val msgService = MsgService.getInstance()
        // The binder is used only at the end, to move the UI to the message screen.
        val msgBinder = MsgService.getInstance().getMsgBinder()
        val dbServe = DBServeImpl.getInstance(context)
        // dbServe is captured by the proxy listener below, so send results can look up the stored
        // message.
        val instance = DbDealMsgServeImpl.getInstance(context.getApplicationContext())
        // The send listener is implemented by a proxy that refreshes the chat on success or failure
        val sliceSender = XposedHelpers.callMethod(
            msgService!!,
            "initSliceSender",
            ChatFileManager.getVoiceDir(),
            conversation.getConversationId(),
            conversation.getConversationType(),
            Proxy.newProxyInstance(
                appClassLoader,
                arrayOf("com.xtc.msg.reouter.callback.OnSendVoiceListener".toClass())
            ) { proxy, method, args ->
                onSendCallback(dbServe, context, proxy, method, args)
            }
        ) as ISliceSender?
        val groupId = sliceSender?.getGroupId() ?: ""
        // groupId falls back to an empty string when the sender is null. The same id keys both the
        // upload helper and the database row.
        val imVoiceMsg = ImVoiceMsg()
        // The local path is the cached MD5-named copy, not the file the user picked.
        imVoiceMsg.setLocalUrl(file.getAbsolutePath())
        imVoiceMsg.setVoiceType(0)
        imVoiceMsg.setBubbleId(
            XtcRouter.a("/Dress/DressService", 2) as String? ?: ""
        )
        imVoiceMsg.setTime(VoiceUtil.a(file.getAbsolutePath()).toInt())
        // Private host fields are read reflectively by name. A null value only skips this step.
        val field =
            XposedHelpers.getObjectField(msgService, "mNewSendMsgUploadHelper") as NewSendMsgUploadHelper?
        if (field != null) {
            field.startSendMsg(
                sliceSender?.getGroupId() ?: ""
            )
        }
        // The row is inserted before the bytes are sent, so the message appears in the chat at
        // once. The converted message is added only when the insert returns a row.
        val dbChatMessage: DbChatMessage? = instance.insertOrUpdateDbVoiceMsg(
            groupId,
            conversation.getConversationId(),
            conversation.getConversationType(),
            1,
            0,
            imVoiceMsg
        )
        if (dbChatMessage != null) {
            msgService.sendAddMsg(
                BeanConvert.toChatMsg(
                    context,
                    dbChatMessage,
                    conversation
                )
            )
        }
        // The full byte array is passed both directly and inside SendData. The inline callback
        // ignores every result, so the chat refresh depends on the proxy listener.
        val baseMsgSendHandler =
            XposedHelpers.getObjectField(msgService, "mBaseMsgSendHandler") as BaseMsgSendHandler?
        baseMsgSendHandler?.sendSliceData(
            sliceSender,
            bytes,
            VoiceUtil.a(file.getAbsolutePath()).toInt(),
            conversation.getConversationId(),
            conversation.getConversationType(),
            SendData().apply {
                this.a = bytes
                this.b = false
                this.c = true
            },
            imVoiceMsg.getBubbleId(),
            object : VoiceSendCallback() {
                override fun onReceive(
                    success: Boolean,
                    port: Boolean,
                    code: Int,
                    errorCode: Long,
                    errorDesc: String
                ) {
                }
            }
        )
        // Switching screens is best effort, and any failure is swallowed so the send that has
        // already started is not reported as an error.
        try {
            msgBinder.moveToMsgFragment(conversation)
        } catch (e: Throwable) {
        }
    }

    /**
     * Routes picker results by request code, and any other code matches no branch and does
     * nothing. Each branch is gated only by the Intent and its Uri being present, so a null Intent
     * or Uri ends it silently.
     */
    private fun handleActivityResult(
        activity: Activity,
        resultCode: Int,
        requestCode: Int,
        data: Intent?
    ) {
        // The dialogs below are AppCompat dialogs, so the module theme is applied first. If
        // theming throws, the activity itself is used.
        val context = activity.let {
            try {
                it.applyModuleTheme(R.style.Theme_WeichatPro2)
            } catch (e: Throwable) {
                it
            }
        }
        when (requestCode) {
            // Voice file already in the host's format: its bytes are cached and sent unchanged.
            16792 -> {
                data?.data
                    ?.let { selected ->
                        val uri = Uri.parse(selected.toString())
                        // The dialog is shown on the main thread. It is closed from the worker
                        // once the bytes are read, or earlier by the user.
                        val alertDialogCompat = AlertDialog.Builder(context)
                            .setMessage("正在读取文件")
                            .setPositiveButton("关闭提示") { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()
                        alertDialogCompat.show()
                        // The stream is read on the executor. If openInputStream returns null,
                        // nothing is sent and the dialog stays open.
                        ExecutorHolder.executor.execute {
                            context.getContentResolver().openInputStream(uri)
                                ?.use { inputStream ->
                                    val bytes = inputStream.readBytes()
                                    AppExecutors.runOnMainThread {
                                        context.showToast("发送中")
                                        if (alertDialogCompat.isShowing()) {
                                            alertDialogCompat.dismiss()
                                        }
                                    }

                                    // The cache folder is created on demand. Files are named by
                                    // the MD5 hex of their content, so picking the same voice
                                    // twice reuses one cached file without rewriting it.
                                    val cacheFile = File(
                                        Environment.getExternalStorageDirectory(),
                                        "Documents/WeichatPro2/voice/send"
                                    )
                                    if (!cacheFile.exists()) {
                                        cacheFile.mkdirs()
                                    }
                                    val file = File(
                                        cacheFile,
                                        Md5Util.md5Hex(bytes)
                                    )
                                    if (!file.exists()) {
                                        file.createNewFile()
                                        file.writeBytes(bytes)
                                    }
                                    // Sends to whatever conversation the manager currently holds.
                                    // If that is null, the assertion throws on the worker thread,
                                    // because this branch has no catch.
                                    sendVoiceMessage(
                                        context,
                                        ConversationManager.getInstance()
                                            .getConversation()!!,
                                        file,
                                        bytes
                                    )
                                }
                        }
                    }
            }
            // PCM branch: the input is treated as raw 16-bit samples and encoded to Opus before
            // sending. Any exception is caught below and shown as a toast.
            16793 -> {
                data?.data
                    ?.let { selected ->
                        val uri = Uri.parse(selected.toString())
                        val alertDialogCompat = AlertDialog.Builder(context)
                            .setMessage("正在读取文件")
                            .setPositiveButton("关闭提示") { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()
                        alertDialogCompat.show()
                        ExecutorHolder.executor.execute {
                            try {
                                context.getContentResolver().openInputStream(uri)
                                    ?.use { inputStream ->
                                        val opusData = inputStream.readBytes()
                                        AppExecutors.runOnMainThread {
                                            activity.showToast("发送中")
                                            if (alertDialogCompat.isShowing()) {
                                                alertDialogCompat.dismiss()
                                            }
                                        }
                                        // Opens the encoder state that the frame loop uses and
                                        // that exit releases further down.
                                        val opusStream = OpusEncoder.init(16000, 16000)

                                        // 将 PCM 按 640 字节一帧分包（320 个 16-bit 样本）
                                        val frames = mutableListOf<ByteArray>()
                                        // This is the byte position of the next unread sample in
                                        // opusData.
                                        var offset = 0
                                        // Splits the raw input into 640-byte slices, so a
                                        // 1,600-byte input gives slices of 640, 640 and 320 bytes.
                                        // Only the last slice can be shorter than 640; it is padded
                                        // with silence to 640, and an empty input gives no frames
                                        // at all.
                                        while (offset < opusData.size) {
                                            val end =
                                                minOf(offset + 640, opusData.size)
                                            frames.add(
                                                opusData.copyOfRange(
                                                    offset,
                                                    end
                                                ).copyOf(640)
                                            )
                                            // The loop advances to end rather than offset + 640,
                                            // so it stops exactly at the input size.
                                            offset = end
                                        }

                                        // Each frame is encoded into a fresh 640-byte buffer. The
                                        // returned length is stored next to that buffer in
                                        // AudioData.
                                        val audioDataList = frames.map { frame ->
                                            val outBuf = ByteArray(640)
                                            val encodedLen = OpusEncoder.encode(
                                                opusStream,
                                                frame,
                                                320,
                                                outBuf,
                                                640
                                            )
                                            AudioData().apply {
                                                a = encodedLen
                                                b = outBuf
                                            }
                                        }

                                        val encoded = OpusUtil.a(
                                            audioDataList,
                                            true,
                                            "IB"
                                        )

                                        // 微聊语音文件头（9 字节）
                                        val header = byteArrayOf(
                                            0x21, 0x4F, 0x70, 0x75, 0x73, 0x2E, 0x01, 0x80.toByte(), 0x3E,
                                        )
                                        // The output is the 9-byte header followed by the encoded
                                        // bytes. For example, 1,200 encoded bytes give a
                                        // 1,209-byte file.
                                        val result =
                                            ByteArray(header.size + encoded.size)
                                        System.arraycopy(
                                            header,
                                            0,
                                            result,
                                            0,
                                            header.size
                                        )
                                        System.arraycopy(
                                            encoded,
                                            0,
                                            result,
                                            header.size,
                                            encoded.size
                                        )

                                        // Frees the encoder state that was opened before framing.
                                        OpusEncoder.exit(opusStream)

                                        val cacheFile = File(
                                            Environment.getExternalStorageDirectory(),
                                            "Documents/WeichatPro2/voice/send"
                                        )
                                        if (!cacheFile.exists()) {
                                            cacheFile.mkdirs()
                                        }
                                        // The name is the MD5 of the packed result, so the same
                                        // PCM input always maps to the same cached file.
                                        val file = File(
                                            cacheFile,
                                            Md5Util.md5Hex(result)
                                        )
                                        if (!file.exists()) {
                                            file.createNewFile()
                                            file.writeBytes(result)
                                        }
                                        sendVoiceMessage(
                                            context,
                                            ConversationManager.getInstance()
                                                .getConversation()!!,
                                            file,
                                            result
                                        )
                                    }
                            } catch (e: Throwable) {
                                // Logging and the toast both run on the main thread, because this
                                // catch runs on the worker.
                                AppExecutors.runOnMainThread {
                                    YLog.error(
                                        "send pcm voice error",
                                        e
                                    )
                                    context.showToast(
                                        "错误：${e.toString()}"
                                    )
                                }
                            }
                        }
                    }
            }
            // Result from the conversation picker. The extras name the target conversation, and
            // the -1 defaults make a missing id or type fail the check below.
            16794 -> {
                data?.let { intent ->
                    val conversationId =
                        intent.getLongExtra("conversationId", -1)
                    val conversationType =
                        intent.getIntExtra("conversationType", -1)
                    if (conversationId >= 0 && conversationType >= 0) {
                        // The looked-up conversation is asserted non-null when it is passed to
                        // sendVoiceMessage.
                        val dbServe =
                            DBServeImpl.getInstance(context)
                        val conversation =
                            dbServe.queryConversation(
                                conversationId,
                                conversationType
                            )
                        // Sends only if both the file and the bytes were stashed. This call runs
                        // on the result callback's thread, not on the executor.
                        pendingFile?.let { file ->
                            pendingBytes?.let { bytes ->
                                sendVoiceMessage(
                                    context,
                                    conversation!!,
                                    file,
                                    bytes
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * First step of forwarding. It copies the message's voice file into the send cache on a worker
     * thread, stashes it, and opens the conversation picker with request code 16794. When the
     * feature switch is off, only a toast is shown.
     */
    private fun onSaveVoiceMenuClick(context: Context, message: ChatMsg) {
            if (!FeatureSwitch.isEnabled(FeatureKeys.SEND_VOICE)) {
                context.showToast(StringDecoder.decode("F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE"))
            } else {
                ExecutorHolder.executor.execute {
                    // A failed cast or an unreadable path ends the task with an error toast before
                    // anything is stashed.
                    val inputStream = try {
                        File(
                        (message as VoiceMsg).getVoicePath()
                    ).inputStream()
                    } catch (e: Throwable) {
                        AppExecutors.runOnMainThread {
                            context.showToast("错误：${e}")
                        }
                        return@execute
                    }
                    inputStream.use {
                        val data = inputStream.readBytes()
                        val cacheFile = File(
                            Environment.getExternalStorageDirectory(),
                            "Documents/WeichatPro2/voice/send"
                        )
                        if (!cacheFile.exists()) {
                            cacheFile.mkdirs()
                        }
                        val file = File(
                            cacheFile,
                            Md5Util.md5Hex(data)
                        )
                        if (!file.exists()) {
                            file.createNewFile()
                            file.writeBytes(data)
                        }
                        // These are set before the picker starts so the 16794 branch can find
                        // them. A second forward overwrites the first.
                        pendingFile = file
                        pendingBytes = data
                        // The picker is started from the activity held by ActivityHook, not from
                        // context. If that reference is empty, the voice stays stashed and no
                        // picker opens.
                        ActivityHook.activityRef.get()?.let {
                            it.startActivityForResult(
                                Intent(
                                    context.getApplicationContext(),
                                    ConversationSelectActivity::class.java
                                ),
                                16794
                            )
                        }
                    }
                }
            }
    }

    companion object {

        /**
         * Offers two send formats and opens the system file picker with the matching request code:
         * 16792 for the host voice format and 16793 for PCM. context must be an Activity, because
         * both choices cast it in order to start the picker.
         */
        private fun showVoiceMoreMenu(context: Context) {
            if (!FeatureSwitch.isEnabled(FeatureKeys.SEND_VOICE)) {
                context.showToast(StringDecoder.decode("F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE"))
                return
            }
            // A null result here means the theme could not be applied, and the plain context is
            // used for the dialog.
            val ctx: Context? = try {
                context.applyModuleTheme(R.style.Theme_WeichatPro2)
            } catch (e: Throwable) {
                null
            }
            val dialogContext = ctx ?: context
            // Accepts any MIME type but only openable content, so the returned Uri can be read
            // with openInputStream.
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            AlertDialog.Builder(dialogContext)
                .setItems(arrayOf("微聊语音", "PCM格式语音")) { dialog, item ->
                    when (item) {
                        0 -> {
                            (context as Activity).startActivityForResult(
                                intent,
                                16792
                            )
                        }
                        1 -> {
                            (context as Activity).startActivityForResult(
                                intent,
                                16793
                            )
                        }
                        else -> {}
                    }
                    // The dialog is closed after either choice, once the picker has been started.
                    dialog.dismiss()
                }.show()
        }

        /**
         * Invocation handler for the proxy send listener. Success and failure both look up the
         * message by the id in args[0] and post a type 2 ChatData with it on EventBus, so the chat
         * reloads the stored row in either case. Any other method name is ignored.
         */
        private fun onSendCallback(
            dbServe: DBServeImpl,
            context: Context,
            proxy: Any?,
            method: Method,
            args: Array<out Any?>
        ) {
            when (method.getName()) {
                "onSendSuccess" -> {
                    // args[0] is cast to String. If no stored row matches, nothing is posted.
                    dbServe.queryConversationMessage(args[0] as String)
                        ?.let { dbMessage: DbChatMessage ->
                            EventBus.getDefault().post(
                                ChatData().apply {
                                    setType(2)
                                    setData(
                                        BeanConvert.toChatMsg(
                                            context,
                                            dbMessage
                                        )
                                    )
                                })
                        }
                }
                "onSendFailure" -> {
                    dbServe.queryConversationMessage(args[0] as String)
                        ?.let { dbMessage: DbChatMessage ->
                            EventBus.getDefault().post(
                                ChatData().apply {
                                    setType(2)
                                    setData(
                                        BeanConvert.toChatMsg(
                                            context,
                                            dbMessage
                                        )
                                    )
                                })
                        }
                }
            }
        }

        /**
         * Type check used as the visibility test for the forward entry.
         */
        private fun isVoiceMsgForward(message: ChatMsg): Boolean =
            message is VoiceMsg

        /**
         * Same type check, used as the visibility test for the save entry.
         */
        private fun isVoiceMsgForSave(message: ChatMsg): Boolean =
            message is VoiceMsg

        /**
         * Copies a voice message's file into a shared folder. The name is the formatted current
         * time, an underscore, the message id and a .wcv extension.
         */
        private fun saveVoiceToStorage(context: Context, message: ChatMsg) {
                // The cast sits outside the try, so a non-voice message throws to the caller. The
                // menu predicate only offers this action for VoiceMsg.
                val msg = message as VoiceMsg
                try {
                    val sourceFile =
                        File((message as VoiceMsg).getVoicePath())
                    // A missing source file only shows a toast, and no folder or file is created.
                    if (!sourceFile.exists()) {
                        context.showToast("语音文件不存在")
                    } else {
                        val cacheFile = File(
                            Environment.getExternalStorageDirectory(),
                            "Documents/WeichatPro2/voice"
                        )
                        if (!cacheFile.exists()) {
                            cacheFile.mkdirs()
                        }
                        val file = File(
                            cacheFile,
                            "${formatDate(System.currentTimeMillis(), "yyyy-MM-dd-HH:mm:ss")}_${(message as VoiceMsg).getMsgId()}.wcv"
                        )
                        // The empty target is created on the calling thread, while the copy runs
                        // later on the executor. Errors from the copy are therefore outside the
                        // surrounding try.
                        file.createNewFile()
                        ExecutorHolder.executor.execute {
                            file.writeBytes(sourceFile.readBytes())
                            // The dialog that shows the saved path opens on the main thread, only
                            // after the bytes are written.
                            AppExecutors.runOnMainThread {
                                AlertDialog.Builder(
                                    context
                                )
                                    .setMessage("已保存至${file.getAbsolutePath()}").setPositiveButton(
                                        "确定"
                                    ) { dialog, which -> dialog.dismiss() }
                                    .show()
                            }
                        }
                    }
                } catch (e: Throwable) {
                    context.showToast("错误：${e}")
                }
            return
        }
    }
}
