// Stand-in for the host chat app (com.xtc.weichat): handles received messages: stores them, tells the chat, retracts, auto-replies.
package com.xtc.deal.message.receive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.xtc.bean.chat.DbChatMessage;
import com.xtc.bean.dao.DBServeImpl;
import com.xtc.bean.event.ChatData;
import com.xtc.bean.im.ImTextMsg;
import com.xtc.bean.init.WeiChatApp;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.bean.util.DateUtil;
import com.xtc.bean.util.HandlerUtil;
import com.xtc.bean.util.ProviderNotifyUtils;
import com.xtc.deal.message.convert.BeanConvert;
import com.xtc.deal.message.service.MsgService;
import com.xtc.deal.message.util.AutoReplyMessageUtil;
import com.xtc.im.core.app.bean.PushMessage;
import com.xtc.msg.bean.TextMsg;
import com.xtc.msg.im.ImMessage;
import com.xtc.msg.im.ImMessageData;
import com.xtc.msg.im.ImReretractMsg;
import com.xtc.utils.encode.JSONUtil;
import com.xtc.utils.encode.UUIDUtil;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.greenrobot.eventbus.EventBus;

public class ReceiveMsgServe {
    private static final Method RECEIVER_RETRACT_CHAT_MSG = XposedHelpers.findMethodExact(ReceiveMsgServe.class, "receiverRetractChatMsg", PushMessage.class, int.class);
    private static final Method HANDLE_TEXT_CONTENT_MSG = XposedHelpers.findMethodExact(ReceiveMsgServe.class, "handleTextContentMsg", int.class, ImMessageData.class);
    private static final Method DEAL_AUTO_REPLY_MESSAGE = XposedHelpers.findMethodExact(ReceiveMsgServe.class, "dealAutoReplyMessage", int.class, ImMessageData.class);
    private final Context mContext;
    private final Map<String, Long> lastAutoReplyTimes = new ConcurrentHashMap<>();

    public ReceiveMsgServe(Context context) {
        this.mContext = context;
    }

    public DBServeImpl getDBServe() {
        return DBServeImpl.getInstance(mContext);
    }

    public boolean isChatMsgExist(String msgId) {
        return getDBServe().queryConversationMessage(msgId) != null;
    }

    public boolean isChatMsgExist(ImReretractMsg retractMsg) {
        return isChatMsgExist(retractMsg.getMsgId());
    }

    public String getSenderName(Context context, int conversationType, long conversationId, long accountId) {
        return BeanConvert.getSenderName(context, DBServeImpl.getInstance(context).queryConversation(conversationId, conversationType), accountId);
    }

    /** Stores the message (new: ChatData 1, changed: 2), tells the conversation list and, on the main thread, the open chat. */
    public boolean saveAndNotifyMsg(DbChatMessage dbChatMessage, ChatMsg chatMsg) {
        boolean inserted = getDBServe().insertConversationMsg(dbChatMessage);
        boolean saved = inserted || getDBServe().updateConversationMsg(dbChatMessage);
        if (saved) {
            ProviderNotifyUtils.notifyAllConversationChange(mContext);
            final ChatData chatData = new ChatData();
            chatData.setType(inserted ? 1 : 2);
            chatData.setData(chatMsg);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(chatData);
                }
            });
        }
        return saved;
    }

    /** Tells the open chat that this message now stands retracted. */
    public void retractChatMsg(ChatMsg chatMsg) {
        ChatData chatData = new ChatData();
        chatData.setType(2);
        chatData.setData(chatMsg);
        EventBus.getDefault().post(chatData);
    }

    /** A retract push: the stored message becomes a notice that it was retracted (or deleted). */
    public void receiverRetractChatMsg(PushMessage pushMessage, int count) {
        XposedBridge.invokeHooked(RECEIVER_RETRACT_CHAT_MSG, this, new Object[]{pushMessage, count}, () -> {
            ImMessageData messageData = BeanConvert.toImMessage(pushMessage);
            if (messageData.getMessage() == null) return null;
            ImReretractMsg retractMsg = JSONUtil.a(messageData.getMessage().getContent(), ImReretractMsg.class);
            if (retractMsg == null || !isChatMsgExist(retractMsg)) return null;
            DbChatMessage original = getDBServe().queryConversationMessage(retractMsg.getMsgId());
            ImTextMsg notice = new ImTextMsg();
            notice.setText(retractMsg.getAction() == 0
                    ? getSenderName(mContext, original.getConversationType(), original.getConversationId(), original.getSenderImAccountId()) + "撤回了一条消息"
                    : "一条消息已被删除");
            notice.setContent(notice.getText());
            DbChatMessage retracted = BeanConvert.createRetractDbChatMessage(original, JSONUtil.a(notice).getBytes(StandardCharsets.UTF_8));
            ChatMsg chatMsg = BeanConvert.toChatMsg(mContext, retracted);
            if (chatMsg != null && saveAndNotifyMsg(retracted, chatMsg)) {
                retractChatMsg(chatMsg);
            }
            return null;
        });
    }

    /** A received message of a chat of the given type (3 single, 4 group). */
    public void handleTextContentMsg(int type, ImMessageData messageData) {
        XposedBridge.invokeHooked(HANDLE_TEXT_CONTENT_MSG, this, new Object[]{type, messageData}, () -> {
            DbChatMessage dbChatMessage = BeanConvert.toDbChatMessage(type, messageData);
            if (dbChatMessage == null || isChatMsgExist(dbChatMessage.getMsgId())) return null;
            ChatMsg chatMsg = BeanConvert.toChatMsg(mContext, dbChatMessage,
                    getDBServe().queryConversation(dbChatMessage.getConversationId(), dbChatMessage.getConversationType()));
            if (chatMsg != null && saveAndNotifyMsg(dbChatMessage, chatMsg)) {
                dealAutoReplyMessage(type, messageData);
            }
            return null;
        });
    }

    /** When the app's auto reply is on, answers the chat with the default text, at most once per 5 minutes per chat. */
    public void dealAutoReplyMessage(final int type, final ImMessageData messageData) {
        XposedBridge.invokeHooked(DEAL_AUTO_REPLY_MESSAGE, this, new Object[]{type, messageData}, () -> {
            if (!AutoReplyMessageUtil.isAutoReplyOpen(mContext)) return null;
            HandlerUtil.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    ImMessage message = messageData.getMessage();
                    if (message == null) return;
                    DbChatMessage received = BeanConvert.toDbChatMessage(type, messageData);
                    String chatKey = received.getConversationType() + "/" + received.getConversationId();
                    long now = System.currentTimeMillis();
                    Long lastTime = lastAutoReplyTimes.get(chatKey);
                    if (lastTime != null && DateUtil.getDateDifferenceToMin(now, lastTime) <= 5) return;
                    lastAutoReplyTimes.put(chatKey, now);
                    TextMsg reply = new TextMsg();
                    reply.setText(AutoReplyMessageUtil.getDefaultText());
                    reply.setMsgId(UUIDUtil.a());
                    reply.setConversationId(received.getConversationId());
                    reply.setConversationType(received.getConversationType());
                    reply.setCreateTime(now);
                    reply.setShowTime(DateUtil.getShowTime(mContext, now));
                    reply.setSendMsg(true);
                    reply.setMsgStatus(1);
                    reply.setSenderImAccountId(WeiChatApp.getImAccountId());
                    reply.setSenderName(WeiChatApp.getName());
                    MsgService.getInstance().sendTextMsg(reply);
                }
            });
            return null;
        });
    }
}
