// Stand-in for the host chat app (com.xtc.weichat): the chat database of one app: messages in table chat_message of weichat.db, conversations and accounts in memory.
package com.xtc.bean.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.xtc.bean.chat.DbChatConversation;
import com.xtc.bean.chat.DbChatMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBServeImpl {
    private static final String[] COLUMNS = {"msgId", "conversationId", "conversationType", "senderImAccountId", "createTime",
            "receiveTime", "msgType", "msgStatus", "sendMsg", "msg", "kindReminder", "jumpUrl"};
    private static DBServeImpl instance;
    private final Context appContext;
    private final SQLiteDatabase db;
    private final List<DbChatConversation> conversations = new ArrayList<>();
    private final Map<Long, DbChatAccount> accounts = new HashMap<>();

    private DBServeImpl(Context appContext) {
        this.appContext = appContext;
        db = appContext.openOrCreateDatabase("weichat.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS chat_message (msgId TEXT PRIMARY KEY, conversationId INTEGER, conversationType INTEGER,"
                + " senderImAccountId INTEGER, createTime INTEGER, receiveTime INTEGER, msgType INTEGER, msgStatus INTEGER,"
                + " sendMsg INTEGER, msg BLOB, kindReminder INTEGER, jumpUrl TEXT)");
    }

    /** One database per application: a new application starts with an empty one. */
    public static synchronized DBServeImpl getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DBServeImpl(appContext);
        }
        return instance;
    }

    public synchronized boolean insertConversationMsg(DbChatMessage message) {
        if (queryConversationMessage(message.getMsgId()) != null) return false;
        db.insertOrThrow("chat_message", null, values(message));
        touchConversation(message);
        return true;
    }

    public synchronized boolean updateConversationMsg(DbChatMessage message) {
        if (db.update("chat_message", values(message), "msgId = ?", new String[]{message.getMsgId()}) == 0) return false;
        touchConversation(message);
        return true;
    }

    public synchronized DbChatMessage queryConversationMessage(String msgId) {
        List<DbChatMessage> found = queryMessages("msgId = ?", msgId);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized List<DbChatMessage> queryConversationMessages(long conversationId, int conversationType) {
        return queryMessages("conversationId = ? AND conversationType = ?", String.valueOf(conversationId), String.valueOf(conversationType));
    }

    public synchronized void insertOrUpdateConversation(DbChatConversation conversation) {
        DbChatConversation old = queryConversation(conversation.getConversationId(), conversation.getConversationType());
        if (old != null) conversations.remove(old);
        conversations.add(conversation);
    }

    public synchronized DbChatConversation queryConversation(long conversationId, int conversationType) {
        for (DbChatConversation conversation : conversations) {
            if (conversation.getConversationId() == conversationId && conversation.getConversationType() == conversationType) {
                return conversation;
            }
        }
        return null;
    }

    /** All conversations, the one with the newest message first. */
    public synchronized List<DbChatConversation> getAllConversationSort() {
        List<DbChatConversation> result = new ArrayList<>(conversations);
        result.sort((a, b) -> Long.compare(b.getUpdateTime(), a.getUpdateTime()));
        return result;
    }

    public synchronized void insertOrUpdateAccount(DbChatAccount account) {
        accounts.put(account.getAccountId(), account);
    }

    public synchronized DbChatAccount queryAccount(long accountId) {
        return accounts.get(accountId);
    }

    /** The matching rows in the order they were stored. */
    private List<DbChatMessage> queryMessages(String selection, String... args) {
        List<DbChatMessage> result = new ArrayList<>();
        try (Cursor c = db.query("chat_message", COLUMNS, selection, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                DbChatMessage message = new DbChatMessage();
                message.setMsgId(c.getString(0));
                message.setConversationId(c.getLong(1));
                message.setConversationType(c.getInt(2));
                message.setSenderImAccountId(c.getLong(3));
                message.setCreateTime(c.getLong(4));
                message.setReceiveTime(c.getLong(5));
                message.setMsgType(c.getInt(6));
                message.setMsgStatus(c.getInt(7));
                message.setSendMsg(c.getInt(8) != 0);
                message.setMsg(c.getBlob(9));
                message.setKindReminder(c.getInt(10));
                message.setJumpUrl(c.getString(11));
                result.add(message);
            }
        }
        return result;
    }

    private static ContentValues values(DbChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("msgId", message.getMsgId());
        values.put("conversationId", message.getConversationId());
        values.put("conversationType", message.getConversationType());
        values.put("senderImAccountId", message.getSenderImAccountId());
        values.put("createTime", message.getCreateTime());
        values.put("receiveTime", message.getReceiveTime());
        values.put("msgType", message.getMsgType());
        values.put("msgStatus", message.getMsgStatus());
        values.put("sendMsg", message.isSendMsg());
        values.put("msg", message.getMsg());
        values.put("kindReminder", message.getKindReminder());
        values.put("jumpUrl", message.getJumpUrl());
        return values;
    }

    private void touchConversation(DbChatMessage message) {
        DbChatConversation conversation = queryConversation(message.getConversationId(), message.getConversationType());
        if (conversation != null && message.getCreateTime() > conversation.getUpdateTime()) {
            conversation.setUpdateTime(message.getCreateTime());
        }
    }
}
