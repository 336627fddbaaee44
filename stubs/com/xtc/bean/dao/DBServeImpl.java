// Stand-in for the host chat app (com.xtc.weichat): the chat database, kept in memory: messages, conversations and accounts of one app.
package com.xtc.bean.dao;

import android.content.Context;
import com.xtc.bean.chat.DbChatConversation;
import com.xtc.bean.chat.DbChatMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DBServeImpl {
    private static DBServeImpl instance;
    private final Context appContext;
    private final Map<String, DbChatMessage> messages = new LinkedHashMap<>();
    private final List<DbChatConversation> conversations = new ArrayList<>();
    private final Map<Long, DbChatAccount> accounts = new HashMap<>();

    private DBServeImpl(Context appContext) {
        this.appContext = appContext;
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
        if (messages.containsKey(message.getMsgId())) return false;
        messages.put(message.getMsgId(), message);
        touchConversation(message);
        return true;
    }

    public synchronized boolean updateConversationMsg(DbChatMessage message) {
        if (!messages.containsKey(message.getMsgId())) return false;
        messages.put(message.getMsgId(), message);
        touchConversation(message);
        return true;
    }

    public synchronized DbChatMessage queryConversationMessage(String msgId) {
        return messages.get(msgId);
    }

    public synchronized List<DbChatMessage> queryConversationMessages(long conversationId, int conversationType) {
        List<DbChatMessage> result = new ArrayList<>();
        for (DbChatMessage message : messages.values()) {
            if (message.getConversationId() == conversationId && message.getConversationType() == conversationType) {
                result.add(message);
            }
        }
        return result;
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

    private void touchConversation(DbChatMessage message) {
        DbChatConversation conversation = queryConversation(message.getConversationId(), message.getConversationType());
        if (conversation != null && message.getCreateTime() > conversation.getUpdateTime()) {
            conversation.setUpdateTime(message.getCreateTime());
        }
    }
}
