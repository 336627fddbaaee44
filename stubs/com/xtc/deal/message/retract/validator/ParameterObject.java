// Stand-in for the host chat app (com.xtc.weichat): the message and conversation a retract request is checked against.
package com.xtc.deal.message.retract.validator;

import com.xtc.bean.chat.DbChatConversation;
import com.xtc.bean.msg.ChatMsg;

public class ParameterObject {
    private final ChatMsg chatMsg;
    private final DbChatConversation chatConversation;

    public ParameterObject(ChatMsg chatMsg, DbChatConversation chatConversation) {
        this.chatMsg = chatMsg;
        this.chatConversation = chatConversation;
    }

    public ChatMsg getChatMsg() { return chatMsg; }

    public DbChatConversation getChatConversation() { return chatConversation; }
}
