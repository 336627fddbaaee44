// Stand-in for the host chat app (com.xtc.weichat): converts between pushed, IM, stored and shown message beans, field by field.
package com.xtc.deal.message.convert;

import android.content.Context;
import com.xtc.bean.chat.DbChatConversation;
import com.xtc.bean.chat.DbChatMessage;
import com.xtc.bean.dao.DBServeImpl;
import com.xtc.bean.dao.DbChatAccount;
import com.xtc.bean.im.ImTextMsg;
import com.xtc.bean.init.WeiChatApp;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.bean.util.DateUtil;
import com.xtc.im.core.app.bean.PushMessage;
import com.xtc.msg.bean.EmojiMsg;
import com.xtc.msg.bean.LivePhotoMsg;
import com.xtc.msg.bean.PhotoMsg;
import com.xtc.msg.bean.ShareAppMsg;
import com.xtc.msg.bean.ShareImageMsg;
import com.xtc.msg.bean.ShareTextMsg;
import com.xtc.msg.bean.ShareVideoMsg;
import com.xtc.msg.bean.ShareWebMsg;
import com.xtc.msg.bean.TextMsg;
import com.xtc.msg.bean.VideoMsg;
import com.xtc.msg.bean.VoiceMsg;
import com.xtc.msg.im.ImMessage;
import com.xtc.msg.im.ImMessageData;
import com.xtc.msg.im.ImReretractMsg;
import com.xtc.msg.im.ImVoiceMsg;
import com.xtc.utils.encode.JSONUtil;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class BeanConvert {
    private static final Method TO_DB_CHAT_MESSAGE = XposedHelpers.findMethodExact(BeanConvert.class, "toDbChatMessage", int.class, ImMessageData.class);
    private static final Method TO_CHAT_MSG = XposedHelpers.findMethodExact(BeanConvert.class, "toChatMsg", Context.class, DbChatMessage.class, DbChatConversation.class);
    private static final Method TO_TEXT_CONTENT_MSG = XposedHelpers.findMethodExact(BeanConvert.class, "toTextContentMsg", Context.class, DbChatMessage.class);
    private static final BeanConvert INSTANCE = new BeanConvert();

    public static BeanConvert getInstance() {
        return INSTANCE;
    }

    public static ImMessageData toImMessage(PushMessage pushMessage) {
        ImMessage message = new ImMessage();
        message.setMsgId(pushMessage.getMsgId());
        message.setMsgType(pushMessage.getMsgType());
        message.setCreateTime(pushMessage.getCreateTime());
        message.setContent(pushMessage.getContent());
        ImMessageData data = new ImMessageData();
        data.setAccountId(pushMessage.getAccountId());
        data.setDialogId(pushMessage.getDialogId());
        data.setMessage(message);
        return data;
    }

    /** chatType 4 is a group (the dialog is the conversation), otherwise the sender's chat. */
    private static long conversationId(int chatType, ImMessageData data) {
        return chatType == 4 && data.getDialogId() != null ? data.getDialogId() : data.getAccountId();
    }

    public static DbChatMessage toDbChatMessage(int type, ImMessageData data) {
        return (DbChatMessage) XposedBridge.invokeHooked(TO_DB_CHAT_MESSAGE, null, new Object[]{type, data}, () -> {
            ImMessage message = data.getMessage();
            if (message == null) return null;
            DbChatMessage dbChatMessage = new DbChatMessage();
            dbChatMessage.setMsgId(message.getMsgId());
            dbChatMessage.setConversationId(conversationId(type, data));
            dbChatMessage.setConversationType(type);
            dbChatMessage.setSenderImAccountId(data.getAccountId());
            dbChatMessage.setMsgType(message.getMsgType());
            dbChatMessage.setCreateTime(message.getCreateTime());
            dbChatMessage.setReceiveTime(System.currentTimeMillis());
            dbChatMessage.setMsg(message.getContent() == null ? null : message.getContent().getBytes(StandardCharsets.UTF_8));
            return dbChatMessage;
        });
    }

    public static DbChatMessage toDbChatMessage(ChatMsg chatMsg, byte[] content) {
        DbChatMessage dbChatMessage = new DbChatMessage();
        dbChatMessage.setMsgId(chatMsg.getMsgId());
        dbChatMessage.setConversationId(chatMsg.getConversationId());
        dbChatMessage.setConversationType(chatMsg.getConversationType());
        dbChatMessage.setSenderImAccountId(chatMsg.getSenderImAccountId());
        dbChatMessage.setMsgType(chatMsg.getMsgType());
        dbChatMessage.setMsgStatus(chatMsg.getMsgStatus());
        dbChatMessage.setSendMsg(chatMsg.isSendMsg());
        dbChatMessage.setCreateTime(chatMsg.getCreateTime());
        dbChatMessage.setReceiveTime(chatMsg.getCreateTime());
        dbChatMessage.setKindReminder(chatMsg.getKindReminder());
        dbChatMessage.setJumpUrl(chatMsg.getJumpUrl());
        dbChatMessage.setMsg(content);
        return dbChatMessage;
    }

    /** The stored message turned into a text notice with the given body (same id and times). */
    public static DbChatMessage createRetractDbChatMessage(DbChatMessage original, byte[] content) {
        DbChatMessage dbChatMessage = new DbChatMessage();
        dbChatMessage.setMsgId(original.getMsgId());
        dbChatMessage.setConversationId(original.getConversationId());
        dbChatMessage.setConversationType(original.getConversationType());
        dbChatMessage.setSenderImAccountId(original.getSenderImAccountId());
        dbChatMessage.setMsgStatus(original.getMsgStatus());
        dbChatMessage.setSendMsg(original.isSendMsg());
        dbChatMessage.setCreateTime(original.getCreateTime());
        dbChatMessage.setReceiveTime(original.getReceiveTime());
        dbChatMessage.setMsgType(ChatMsg.TYPE_TEXT);
        dbChatMessage.setMsg(content);
        return dbChatMessage;
    }

    /** A text notice standing for a retracted message that was never stored; it takes that message's id. */
    public static DbChatMessage createRetractDbChatMessage(ImMessageData data, ImReretractMsg retractMsg, byte[] content) {
        DbChatMessage dbChatMessage = new DbChatMessage();
        dbChatMessage.setMsgId(retractMsg.getMsgId());
        dbChatMessage.setConversationId(conversationId(retractMsg.getChatType(), data));
        dbChatMessage.setConversationType(retractMsg.getChatType());
        dbChatMessage.setSenderImAccountId(data.getAccountId());
        dbChatMessage.setCreateTime(data.getMessage().getCreateTime());
        dbChatMessage.setReceiveTime(System.currentTimeMillis());
        dbChatMessage.setMsgType(ChatMsg.TYPE_TEXT);
        dbChatMessage.setMsg(content);
        return dbChatMessage;
    }

    public static ChatMsg toChatMsg(Context context, DbChatMessage dbChatMessage) {
        return toChatMsg(context, dbChatMessage,
                DBServeImpl.getInstance(context).queryConversation(dbChatMessage.getConversationId(), dbChatMessage.getConversationType()));
    }

    /** null for a message type the app does not know. */
    public static ChatMsg toChatMsg(Context context, DbChatMessage dbChatMessage, DbChatConversation conversation) {
        return (ChatMsg) XposedBridge.invokeHooked(TO_CHAT_MSG, null, new Object[]{context, dbChatMessage, conversation}, () -> {
            ChatMsg chatMsg;
            if (dbChatMessage.getMsgType() == ChatMsg.TYPE_TEXT) {
                chatMsg = toTextContentMsg(context, dbChatMessage);
            } else if (dbChatMessage.getMsgType() == ChatMsg.TYPE_VOICE) {
                ImVoiceMsg imVoiceMsg = JSONUtil.a(content(dbChatMessage), ImVoiceMsg.class);
                VoiceMsg voiceMsg = new VoiceMsg();
                voiceMsg.setVoicePath(imVoiceMsg == null ? null : imVoiceMsg.getLocalUrl());
                chatMsg = fill(context, voiceMsg, dbChatMessage);
            } else {
                Class<? extends ChatMsg> beanClass = beanClass(dbChatMessage.getMsgType());
                if (beanClass == null) return null;
                chatMsg = JSONUtil.a(content(dbChatMessage), beanClass);
                if (chatMsg == null) return null;
                fill(context, chatMsg, dbChatMessage);
            }
            chatMsg.setKindReminder(dbChatMessage.getKindReminder());
            chatMsg.setJumpUrl(dbChatMessage.getJumpUrl());
            getInstance().setSenderName(context, chatMsg, conversation);
            setMsgStatus(chatMsg);
            return chatMsg;
        });
    }

    public static ChatMsg toTextContentMsg(Context context, DbChatMessage dbChatMessage) {
        return (ChatMsg) XposedBridge.invokeHooked(TO_TEXT_CONTENT_MSG, null, new Object[]{context, dbChatMessage}, () -> {
            ImTextMsg imTextMsg = JSONUtil.a(content(dbChatMessage), ImTextMsg.class);
            TextMsg textMsg = new TextMsg();
            textMsg.setText(imTextMsg == null ? null : imTextMsg.getText());
            return fill(context, textMsg, dbChatMessage);
        });
    }

    /** A received message counts as delivered (2); a sent one keeps its sending state (1 sending, 2 sent, 3 failed). */
    public static void setMsgStatus(ChatMsg chatMsg) {
        if (!chatMsg.isSendMsg()) chatMsg.setMsgStatus(2);
    }

    public void setSenderName(Context context, ChatMsg chatMsg, DbChatConversation conversation) {
        chatMsg.setSenderName(chatMsg.isSendMsg() ? WeiChatApp.getName() : getSenderName(context, conversation, chatMsg.getSenderImAccountId()));
    }

    /** The account's stored name; else, in a single chat, the chat's title; else the account id. */
    public static String getSenderName(Context context, DbChatConversation conversation, long accountId) {
        DbChatAccount account = DBServeImpl.getInstance(context).queryAccount(accountId);
        if (account != null && account.getName() != null) return account.getName();
        if (conversation != null && conversation.getConversationType() == 3 && conversation.getTitle() != null) return conversation.getTitle();
        return String.valueOf(accountId);
    }

    private static ChatMsg fill(Context context, ChatMsg chatMsg, DbChatMessage dbChatMessage) {
        chatMsg.setMsgId(dbChatMessage.getMsgId());
        chatMsg.setConversationId(dbChatMessage.getConversationId());
        chatMsg.setConversationType(dbChatMessage.getConversationType());
        chatMsg.setMsgType(dbChatMessage.getMsgType());
        chatMsg.setMsgStatus(dbChatMessage.getMsgStatus());
        chatMsg.setSendMsg(dbChatMessage.isSendMsg());
        chatMsg.setSenderImAccountId(dbChatMessage.getSenderImAccountId());
        chatMsg.setCreateTime(dbChatMessage.getCreateTime());
        chatMsg.setShowTime(DateUtil.getShowTime(context, dbChatMessage.getCreateTime()));
        return chatMsg;
    }

    private static String content(DbChatMessage dbChatMessage) {
        return dbChatMessage.getMsg() == null ? null : new String(dbChatMessage.getMsg(), StandardCharsets.UTF_8);
    }

    private static Class<? extends ChatMsg> beanClass(int msgType) {
        switch (msgType) {
            case ChatMsg.TYPE_PHOTO: return PhotoMsg.class;
            case ChatMsg.TYPE_VIDEO: return VideoMsg.class;
            case ChatMsg.TYPE_EMOJI: return EmojiMsg.class;
            case ChatMsg.TYPE_LIVE_PHOTO: return LivePhotoMsg.class;
            case ChatMsg.TYPE_SHARE_TEXT: return ShareTextMsg.class;
            case ChatMsg.TYPE_SHARE_IMAGE: return ShareImageMsg.class;
            case ChatMsg.TYPE_SHARE_APP: return ShareAppMsg.class;
            case ChatMsg.TYPE_SHARE_WEB: return ShareWebMsg.class;
            case ChatMsg.TYPE_SHARE_VIDEO: return ShareVideoMsg.class;
            default: return null;
        }
    }
}
