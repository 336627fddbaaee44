/*
 * Adds an "编辑" entry to the message long-press menu for text messages. When the feature flag is
 * on, the entry opens a dialog for rewriting the text. Confirming either updates the stored
 * message in place or, with a leading ".", saves it as a new message. The code then posts a
 * ChatData event and notifies conversation change. New messages carry the additional field
 * "isWeichatPro2Add". The addChatMsg hook in performHook looks for that tag and rebuilds, sorts
 * and redraws the chat list.
 */
package app.feature

import androidx.appcompat.app.AlertDialog
import app.hook.moremenu.MenuItem
import app.hook.moremenu.MsgLongClickHook
import app.xposed.setAdditionalField
import com.google.android.material.textfield.TextInputEditText
import com.torsazo.yukihookapi.hook.factory.method
import com.dalretec.weichatpro2.hook.BaseHooker
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.FeatureManager
import com.xtc.basics.conversation.util.SortUtil
import com.xtc.bean.dao.DBServeImpl
import com.xtc.bean.event.ChatData
import com.xtc.bean.init.WeiChatApp
import com.xtc.bean.msg.ChatMsg
import com.xtc.bean.util.DateUtil
import com.xtc.bean.util.ProviderNotifyUtils
import com.xtc.chat.message.module.adapter.ChatAdapter
import com.xtc.deal.message.convert.BeanConvert
import com.xtc.msg.bean.TextMsg
import com.xtc.utils.encode.JSONUtil
import com.xtc.utils.encode.UUIDUtil
import crypto.HexCodec as CryptoHelper
import de.robv.android.xposed.XposedHelpers
import ui.ToastHelper
import org.greenrobot.eventbus.EventBus

class EditMessageHook : BaseHooker() {
    override val title = "文本消息编辑器"

    init {
        // Registration runs in init, so the menu item is added as soon as the hooker is
        // constructed. The second argument limits the item to TextMsg, and the cast below relies
        // on it.
        MsgLongClickHook.register(
            MenuItem(
                "编辑",
                { msg -> msg is TextMsg },
                { msg ->
                    if (FeatureManager.isEnabled(FeatureKeys.EDIT_MESSAGE)) {
                        val textMsg = msg as TextMsg
                        // If the message has no text, no dialog opens and nothing is saved.
                        textMsg.text?.let { text ->
                            val editText = TextInputEditText(this)
                            editText.hint = "请输入内容"
                            editText.setText(text)
                            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                            builder.setView(editText)
                            builder.setCancelable(true)
                                .setPositiveButton("确定") { dialog, which ->
                                    var newText = editText.text.toString()
                                    var newMsg = false
                                    // A leading ".." keeps a literal "."; a single leading "." adds a new message
                                    if (newText.startsWith("..")) {
                                        // Only the first ".." is collapsed. For example, "..hi"
                                        // becomes ".hi" and stays an edit, ".hi" becomes "hi" and
                                        // is saved as a new message, and "hi" is an edit.
                                        newText = "\\.\\.".toRegex().replaceFirst(newText, ".")
                                    } else if (newText.startsWith(".")) {
                                        newText = newText.substring(1)
                                        newMsg = true
                                    }
                                    // The in-memory message is changed before the database write,
                                    // so it keeps the new text even if the write returns false.
                                    textMsg.text = newText
                                    if (newMsg) {
                                        // A new message gets a fresh msgId and the current
                                        // creation and display time, so it is stored apart from
                                        // the message it was copied from.
                                        textMsg.msgId = UUIDUtil.a()
                                        textMsg.setCreateTime(System.currentTimeMillis())
                                        textMsg.setShowTime(DateUtil.getShowTime(this, textMsg.getCreateTime()))
                                        // This tag is what the addChatMsg hook below checks to
                                        // decide whether to rebuild the list.
                                        textMsg.setAdditionalField("isWeichatPro2Add", true)
                                    }
                                    // The message is serialised to its IM JSON form, and those
                                    // bytes are stored with the converted database record.
                                    val jsonStr = JSONUtil.a(TextMsg.toImTextMsg(textMsg))
                                    val chatMessage = BeanConvert.toDbChatMessage(
                                        textMsg,
                                        jsonStr.toByteArray()
                                    )
                                    val result: Boolean

                                    // A new message is inserted and an edit updates the existing
                                    // row. The boolean result picks which encoded toast text is
                                    // shown next.
                                    if (newMsg) {
                                        result =
                                            DBServeImpl.getInstance(this)
                                                .insertConversationMsg(chatMessage)
                                    } else {
                                        result =
                                            DBServeImpl.getInstance(this)
                                                .updateConversationMsg(chatMessage)
                                    }
                                    ToastHelper.showToast(this, if (result) CryptoHelper.hexToStrSpecial2("F5C0BFF7A5CAF799A1F69BA032") else CryptoHelper.hexToStrSpecial2("F5C0BFF7A5CAF6B5C2F9C5B632"))
                                    val chatData = ChatData()
                                    // The event type is 1 for a new message and 2 for an edit, and
                                    // the event carries the same mutated TextMsg.
                                    chatData.type = if (newMsg) 1 else 2
                                    chatData.data = textMsg
                                    EventBus.getDefault().post(chatData)
                                    // The provider notification is skipped when no app context is
                                    // available.
                                    WeiChatApp.getAppContext()?. let { ProviderNotifyUtils.notifyAllConversationChange(it) }
                                }.setNegativeButton("取消") { dialog, which -> dialog.cancel() }
                                .create().show()
                        }
                    } else {
                        // With the feature disabled, the menu item only shows a toast.
                        ToastHelper.showToast(this, CryptoHelper.hexToStrSpecial2("F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE"))
                    }
                }
            )
        )
    }

    override fun performHook() {
        "com.xtc.chat.message.module.view.fragment.MsgFragment".toClass().apply {
            method {
                name = "addChatMsg"
                param(ChatMsg::class.java)
            }.hook {
                // This runs after the original addChatMsg has finished with the message.
                after {
                    val chatMsg = this.args[0]
                    if (chatMsg != null) {
                        // An absent field reads as null, which is not equal to true, so untagged
                        // messages leave the list untouched.
                        if (XposedHelpers.getAdditionalInstanceField(chatMsg, "isWeichatPro2Add") as Boolean? == true) {
                            val fieldChatAdapter =
                                (XposedHelpers.getObjectField(instance, "mChatAdapter") as ChatAdapter?)!!
                            val chatMsgList =
                                XposedHelpers.getObjectField(fieldChatAdapter, "chatMsgList") as ArrayList<*>?
                            chatMsgList?.clear()
                            XposedHelpers.callMethod(instance, "reloadData")
                            // The list field is read again after reloadData and sorted in place
                            // before the adapter is refreshed.
                            SortUtil.d(
                                XposedHelpers.getObjectField(
                                    fieldChatAdapter,
                                    "chatMsgList"
                                ) as MutableList<ChatMsg>
                            )
                            // A failure in checkDissMsg is swallowed so notifyDataSetChanged still
                            // runs.
                            try {
                                XposedHelpers.callMethod(fieldChatAdapter, "checkDissMsg")
                            } catch (ignored: Throwable) {
                            }
                            XposedHelpers.callMethod(fieldChatAdapter, "notifyDataSetChanged")
                        }
                    }
                }
            }
        }
    }
}
