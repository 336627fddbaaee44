/*
 * Answers an incoming message that matches a keyword rule by sending that rule's content back into
 * the same conversation. checkKeyword returns silently at the first failed step: feature gate,
 * keyword_reply setting, conversion to a text message, parsing of the stored rules or finding a
 * match. On a match it calls onMatchSuccess, builds the reply, sends it and posts a ChatData
 * event.
 */
package autoreply

import android.content.Context
import app.hook.AppHookModule
import app.support.GsonHolder
import com.dalretec.weichatpro2.hook.FeatureGate
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.xtc.bean.event.ChatData
import com.xtc.bean.init.WeiChatApp
import com.xtc.bean.util.DateUtil
import com.xtc.deal.message.convert.BeanConvert
import com.xtc.deal.message.receive.ReceiveMsgServe
import com.xtc.msg.bean.TextMsg
import com.xtc.msg.im.ImMessageData
import com.xtc.utils.encode.UUIDUtil
import de.robv.android.xposed.XposedHelpers
import org.greenrobot.eventbus.EventBus
import settings.SettingsStore

/**
 * Keyword reply: answers a received text that contains a keyword of a `keyword_reply_items` rule
 * with that rule's content.
 */
object KeywordAutoReply {
    fun checkKeyword(imMessageData: ImMessageData, type: Int, receiveMsgServe: ReceiveMsgServe, onMatchSuccess: () -> Unit) {
        if (!FeatureGate.isEnabled(FeatureKeys.KEYWORD_REPLY)) return
        val context = XposedHelpers.getObjectField(receiveMsgServe, "mContext") as Context
        if (!SettingsStore.getBooleanSetting(context, "keyword_reply", false)) return
        val dbMsg = BeanConvert.toDbChatMessage(type, imMessageData) ?: return
        val text = (BeanConvert.toChatMsg(context, dbMsg) as? TextMsg)?.text ?: return
        // A missing value parses to null and malformed JSON throws. Either case ends the check
        // here.
        val replies = runCatching {
            GsonHolder.gson.fromJson(SettingsStore.getString(context, "keyword_reply_items", ""), KeywordReplies::class.java)
        }.getOrNull() ?: return
        // The first matching rule in list order wins. Empty keywords are skipped because every
        // text contains the empty string. For example, keywords "" and "hi" match "oh hi" only
        // through "hi".
        val rule = replies.items.firstOrNull { item -> item.keywords.any { it.isNotEmpty() && text.contains(it) } } ?: return
        // This callback runs even when no send service is obtained below.
        onMatchSuccess()
        val service = AppHookModule.obtainSendMessageService(context) ?: return
        val reply = TextMsg().apply {
            this.text = rule.content
            msgId = UUIDUtil.a()
            createTime = System.currentTimeMillis()
            showTime = DateUtil.getShowTime(context, createTime)
            msgStatus = 1
            isSendMsg = true
            sendHead = ""
            senderImAccountId = WeiChatApp.getImAccountId()
            senderName = WeiChatApp.getName()
            conversationId = dbMsg.conversationId
            conversationType = dbMsg.conversationType
        }
        service.sendTextMsg(reply)
        EventBus.getDefault().post(ChatData().apply {
            this.type = 1
            data = reply
        })
    }
}
