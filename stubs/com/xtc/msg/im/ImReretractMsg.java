// Stand-in for the host chat app (com.xtc.weichat): the body of a retract notice: which message, in which kind of chat (3 single, 4 group), action 0 = retract.
package com.xtc.msg.im;

public class ImReretractMsg {
    private String msgId;
    private int action;
    private int chatType;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public int getAction() { return action; }
    public void setAction(int action) { this.action = action; }
    public int getChatType() { return chatType; }
    public void setChatType(int chatType) { this.chatType = chatType; }
}
