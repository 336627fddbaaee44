/*
 * Adds registrable custom chat message types to the host chat app by hooking its message
 * conversion and list display. Incoming IM data is tagged with a registered msgType in
 * toDbChatMessage, then toChatMsg rebuilds matching rows through toTextContentMsg, where the
 * registered converter supplies the final object. The view holder constructor and setMsgStatus are
 * hooked, and MsgFragment's adapter is swapped for CustomMsgAdapter. All of these read the shared
 * customMessages registry, so register must run before the matching messages are converted or
 * shown.
 */
package app.chat.hook

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalretec.weichatpro2.hook.BaseHooker
import app.xposed.setObjectField
import com.torsazo.yukihookapi.hook.factory.constructor
import com.torsazo.yukihookapi.hook.factory.method
import com.torsazo.yukihookapi.hook.param.HookParam
import com.dalretec.weichatpro2.R
import com.xtc.bean.chat.DbChatConversation
import com.xtc.bean.chat.DbChatMessage
import com.xtc.bean.im.ImTextMsg
import com.xtc.bean.msg.ChatMsg
import com.xtc.chat.message.module.adapter.ChatAdapter
import com.xtc.chat.message.module.view.fragment.MsgFragment
import com.xtc.deal.message.convert.BeanConvert
import com.xtc.msg.im.ImMessageData
import com.xtc.utils.encode.JSONUtil
import de.robv.android.xposed.XposedHelpers
import java.lang.reflect.Proxy

class CustomMessageHook: BaseHooker() {

    /**
     * One registered type: msgType tags stored rows, msgNewType matches the parsed JSON payload,
     * and the two show types are the keys the holder constructor's int argument is looked up by.
     */
    data class CustomMessage(
        val msgType: Int,
        val msgNewType: Int,
        val msgConverter: (Context, DbChatMessage, ImTextMsg) -> Any?,
        val layoutId: Int,
        val rightLayoutId: Int,
        val setViewData: (holder: Any?, msg: Any?) -> Unit,
        val setMsgStatus: (itemView: Any?, msg: Any?) -> Unit,
        val setOnClick: (holder: Any?, itemView: Any?) -> Unit,
        val msgShowType: Int = (1000..Int.MAX_VALUE).random(),
        val msgSelfShowType: Int = (1000..Int.MAX_VALUE).random()
    )

    companion object {

        /**
         * Keyed by msgType, so registering the same msgType twice keeps only the later entry.
         */
        val customMessages = mutableMapOf<Int, CustomMessage>()

        fun convertTextMessage(param: HookParam) {
            val dbChatMessage = param.args(1).cast<DbChatMessage>()!!
            // The stored bytes are decoded as UTF-8 JSON; a null parse leaves the original result
            // untouched.
            val text = JSONUtil.a(String(dbChatMessage.msg, Charsets.UTF_8), ImTextMsg::class.java) as ImTextMsg?
            if (text != null) {
                // associateBy keeps the last entry for a repeated msgNewType, so that one wins.
                customMessages.values.associateBy { it.msgNewType }[
                        text.msgNewType]?.apply {
                    param.result = msgConverter(param.args(0).cast<Context>()!!, dbChatMessage, text)
                }
            }
        }

        fun convertChatMessage(beanConvert: Class<*>?, param: HookParam) {
            val dbChatMessage = param.args(1).cast<DbChatMessage>()!!
            val context = param.args(0).cast<Context>()!!
            customMessages.values.associateBy { it.msgType }[dbChatMessage.msgType]?.apply {
                // Invoking toTextContentMsg here passes through its own hook, so
                // convertTextMessage may already have swapped in the registered converter's
                // object. A result that is not a ChatMsg becomes null.
                val chatMsg = XposedHelpers.callStaticMethod(beanConvert, "toTextContentMsg", context, dbChatMessage) as? ChatMsg
                chatMsg?.let {
                    it.kindReminder = dbChatMessage.kindReminder
                    it.jumpUrl = dbChatMessage.jumpUrl
                    BeanConvert.getInstance()
                        .setSenderName(context, it, param.args.getOrNull(2) as? DbChatConversation)
                    XposedHelpers.callStaticMethod(beanConvert, "setMsgStatus", it)
                }
                // Set even when chatMsg is null, so a failed conversion replaces the original
                // toChatMsg result with null.
                param.result = chatMsg
            }
        }

        fun convertImMessage(param: HookParam) {
            val imMsgData = param.args(1).cast<ImMessageData>()!!
            // Runs after toDbChatMessage and re-parses the raw IM content rather than the stored
            // bytes.
            val text = JSONUtil.a(imMsgData.message.content, ImTextMsg::class.java) as ImTextMsg?
            if (text != null) {
                customMessages.values.associateBy { it.msgNewType }[
                        text.msgNewType]?.apply {
                    param.result?.let {
                        // Stamping the registered msgType is what lets convertChatMessage
                        // recognise the row later.
                        XposedHelpers.callMethod(it, "setMsgType", msgType)
                    }
                }
            }
        }

        /**
         * Parameters setOnClick and setMsgStatus are in the opposite order from CustomMessage, so
         * they are mapped positionally here.
         */
        fun register(
            msgType: Int,
            msgNewType: Int,
            msgConverter: (Context, DbChatMessage, ImTextMsg) -> Any?,
            layoutId: Int,
            rightLayoutId: Int,
            setViewData: (holder: Any?, msg: Any?) -> Unit,
            setOnClick: (holder: Any?, itemView: Any?) -> Unit,
            setMsgStatus: (itemView: Any?, msg: Any?) -> Unit
        ) {
            customMessages[msgType] = CustomMessage(
                msgType, msgNewType, msgConverter, layoutId, rightLayoutId, setViewData, setMsgStatus, setOnClick
            )
        }
    }

    override fun performHook() {
        ChatAdapter.WeiChatViewHolder::class.java.constructor {
            param(ChatAdapter::class.java, View::class.java, Int::class.java)
        }.hook {
            replaceUnit {
                // Third constructor argument, matched against both randomly assigned show types,
                // covering either message side.
                val typeShowType = args(2).int()
                val customMessage = msgTypeMap[typeShowType] ?: msgSelfTypeMap[typeShowType]
                // Custom message types bind their own layout views; all others run the original constructor
                customMessage?.apply {
                    val itemView = args(1).cast<View>()!!
                    // The original constructor is never run for custom types, so every field the
                    // holder reads must be filled here from the custom layout's ids.
                    instance.setObjectField("itemView", itemView)
                    instance.setObjectField("contentLl", itemView.findViewById<View>(R.id.custom_msg_content))
                    instance.setObjectField("createTimeTv", itemView.findViewById<View>(R.id.custom_msg_create_time))
                    instance.setObjectField("senderNameTv", itemView.findViewById<View>(R.id.custom_msg_sender_name))
                    instance.setObjectField("senderLogo", itemView.findViewById<View>(R.id.custom_msg_sender_logo))
                    instance.setObjectField("sendProgressView", itemView.findViewById<View>(R.id.custom_msg_progress_view))
                    instance.setObjectField("sendStatusIv", itemView.findViewById<View>(R.id.custom_msg_send_status))
                    setOnClick(instance, itemView)
                } ?: run {
                    // For ordinary types the original constructor runs, then the holder itself is
                    // attached as click and long-click listener. This requires it to implement
                    // both interfaces.
                    callOriginal<Any?>()
                    (XposedHelpers.getObjectField(instance, "sendStatusIv") as ImageView?)
                        ?.setOnClickListener(instance as View.OnClickListener)
                    (XposedHelpers.getObjectField(instance, "contentLl") as LinearLayout?)
                        ?.setOnLongClickListener(instance as View.OnLongClickListener)
                }
            }
        }
        ChatAdapter.WeiChatViewHolder::class.java.method {
            name = "setMsgStatus"
            param(ChatMsg::class.java)
        }.hook {
            after {
                // Every registered callback runs for every holder, whatever its type, so each
                // callback must ignore messages that are not its own.
                customMessages.values.forEach {
                    (XposedHelpers.getObjectField(instance, "itemView") as View?)?.let { itemView ->
                        it.setMsgStatus(itemView, args(0).cast<ChatMsg>()!!)
                    }
                }
            }
        }

        MsgFragment::class.java.method {
            name = "onCreateView"
            param(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
        }.hook {
            after {
                val adapter = CustomMsgAdapter(
                    customMessages,
                    msgTypeMap,
                    msgSelfTypeMap,
                    XposedHelpers.callMethod(instance, "getActivity") as Context
                )
                // Both the fragment field and the RecyclerView are pointed at the new adapter, so
                // later fragment code and the list share one instance.
                instance.setObjectField("mChatAdapter", adapter)
                XposedHelpers.getObjectField(instance, "mChatMsgRv")?.let {
                    XposedHelpers.callMethod(it, "setAdapter", adapter)
                }

                val chatViewClickListener = XposedHelpers.getObjectField(instance, "chatViewClickListener")
                // Forward the adapter's voice playback end callback to the fragment's click listener
                XposedHelpers.callMethod(
                    adapter,
                    "setVoicePlayEndCallBack",
                    Proxy.newProxyInstance(
                        appClassLoader,
                        arrayOf("com.xtc.chat.message.module.adapter.ChatAdapter\$VoicePlayEndCallBack".toClass())
                    ) { _, method, _ ->
                        if (method.name == "onVoicePlayEnd" && chatViewClickListener != null) {
                            // Only onVoicePlayEnd is forwarded; any other proxied call does
                            // nothing and returns Unit.
                            XposedHelpers.callMethod(chatViewClickListener, "playEnd")
                        }
                        Unit
                    }
                )
                XposedHelpers.callMethod(adapter, "setOnChatViewClickListener", chatViewClickListener)
            }
        }

        BeanConvert::class.java.method {
            name = "toChatMsg"
            param(Context::class.java, DbChatMessage::class.java, DbChatConversation::class.java)
        }.hook {
            after {
                // Runs after the original, so it only overrides rows whose msgType is registered.
                convertChatMessage(BeanConvert::class.java, this)
            }
        }

        BeanConvert::class.java.method {
            name = "toTextContentMsg"
            param(Context::class.java, DbChatMessage::class.java)
        }.hook {
            after {
                convertTextMessage(this)
            }
        }

        BeanConvert::class.java.method {
            name = "toDbChatMessage"
            param(Int::class.java, ImMessageData::class.java)
        }.hook {
            after {
                convertImMessage(this)
            }
        }
    }

    /**
     * Rebuilt from the registry on each access, so entries registered later are still found.
     */
    val msgTypeMap get() = customMessages.values.associateBy { it.msgShowType }
    val msgSelfTypeMap get() = customMessages.values.associateBy { it.msgSelfShowType }
}
