/*
 * Extends the host's chat adapter so messages whose type is in customMessages get their own view
 * types, layouts and binding, while all others go to the host's code. getItemViewType picks the
 * sent or received show type. onCreateViewHolder and onBindViewHolder map that view type back to a
 * message through msgTypeMap or msgSelfTypeMap.
 */
package app.chat.hook

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.xtc.chat.message.module.adapter.ChatAdapter
import de.robv.android.xposed.XposedHelpers

/**
 * The chat adapter that shows registered custom messages with their own left/right layouts.
 */
class CustomMsgAdapter(
    private val customMessages: Map<Int, CustomMessageHook.CustomMessage>,
    private val msgTypeMap: Map<Int, CustomMessageHook.CustomMessage>,
    private val msgSelfTypeMap: Map<Int, CustomMessageHook.CustomMessage>,
    context: Context
) : ChatAdapter(context) {

    override fun getItemViewType(position: Int): Int {
        val chatMsg = chatMsgList[position]
        val customMessage = customMessages[chatMsg.msgType] ?: return super.getItemViewType(position)
        return if (chatMsg.isSendMsg) customMessage.msgSelfShowType else customMessage.msgShowType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeiChatViewHolder {
        // A received-type match uses layoutId and a sent-type match uses rightLayoutId; a view
        // type found in neither map goes to the host.
        val layoutId = msgTypeMap[viewType]?.layoutId ?: msgSelfTypeMap[viewType]?.rightLayoutId
            ?: return super.onCreateViewHolder(parent, viewType)
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // Built by reflection so the hooked WeiChatViewHolder constructor binds the custom views.
        return XposedHelpers.newInstance(WeiChatViewHolder::class.java, this, itemView, viewType) as WeiChatViewHolder
    }

    override fun onBindViewHolder(holder: WeiChatViewHolder, position: Int) {
        val customMessage = msgTypeMap[holder.itemViewType] ?: msgSelfTypeMap[holder.itemViewType]
            ?: return super.onBindViewHolder(holder, position)
        // The sender name and time views are looked up by field name and may be null, so each is
        // set only when found.
        val chatMsg = chatMsgList[position]
        (XposedHelpers.getObjectField(holder, "senderNameTv") as TextView?)?.text = chatMsg.senderName
        (XposedHelpers.getObjectField(holder, "createTimeTv") as TextView?)?.text = chatMsg.showTime
        customMessage.setViewData(holder, chatMsg)
        holder.setMsgStatus(chatMsg)
    }
}
