// Stand-in for the host chat app (com.xtc.weichat): stores messages built while sending (voice) in the chat database.
package com.xtc.deal.message.dao;

import android.content.Context;
import com.xtc.bean.chat.DbChatMessage;
import com.xtc.bean.dao.DBServeImpl;
import com.xtc.bean.init.WeiChatApp;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.msg.im.ImVoiceMsg;
import com.xtc.utils.encode.JSONUtil;
import java.nio.charset.StandardCharsets;

public class DbDealMsgServeImpl {
    private final DBServeImpl dbServe;

    private DbDealMsgServeImpl(DBServeImpl dbServe) {
        this.dbServe = dbServe;
    }

    public static DbDealMsgServeImpl getInstance(Context context) {
        return new DbDealMsgServeImpl(DBServeImpl.getInstance(context));
    }

    /** Stores the voice message with id groupId (new or again); null when it could not be stored. */
    public DbChatMessage insertOrUpdateDbVoiceMsg(String groupId, long conversationId, int conversationType, int sendMsg, int msgStatus, ImVoiceMsg imVoiceMsg) {
        DbChatMessage message = dbServe.queryConversationMessage(groupId);
        boolean exists = message != null;
        if (!exists) {
            message = new DbChatMessage();
            message.setMsgId(groupId);
            message.setCreateTime(System.currentTimeMillis());
        }
        message.setConversationId(conversationId);
        message.setConversationType(conversationType);
        message.setMsgType(ChatMsg.TYPE_VOICE);
        message.setSendMsg(sendMsg == 1);
        message.setMsgStatus(msgStatus);
        if (sendMsg == 1) message.setSenderImAccountId(WeiChatApp.getImAccountId());
        message.setReceiveTime(System.currentTimeMillis());
        message.setMsg(JSONUtil.a(imVoiceMsg).getBytes(StandardCharsets.UTF_8));
        boolean stored = exists ? dbServe.updateConversationMsg(message) : dbServe.insertConversationMsg(message);
        return stored ? message : null;
    }
}
