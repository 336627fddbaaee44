// Stand-in for the host chat app (com.xtc.weichat): the conversation currently open in the chat screen.
package com.xtc.common.manager;

import com.xtc.bean.chat.DbChatConversation;

public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();
    private DbChatConversation conversation;

    public static ConversationManager getInstance() { return INSTANCE; }

    public DbChatConversation getConversation() { return conversation; }
    public void setConversation(DbChatConversation conversation) { this.conversation = conversation; }
}
