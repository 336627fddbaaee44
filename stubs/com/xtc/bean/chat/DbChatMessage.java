// Stand-in for the host chat app (com.xtc.weichat): a stored chat message row; msg holds the JSON body as UTF-8 bytes.
package com.xtc.bean.chat;

public class DbChatMessage {
    private String msgId;
    private long conversationId;
    private int conversationType;
    private long senderImAccountId;
    private long createTime;
    private long receiveTime;
    private int msgType;
    private int msgStatus;
    private boolean sendMsg;
    private byte[] msg;
    private int kindReminder;
    private String jumpUrl;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public long getConversationId() { return conversationId; }
    public void setConversationId(long conversationId) { this.conversationId = conversationId; }
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }
    public long getSenderImAccountId() { return senderImAccountId; }
    public void setSenderImAccountId(long senderImAccountId) { this.senderImAccountId = senderImAccountId; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getReceiveTime() { return receiveTime; }
    public void setReceiveTime(long receiveTime) { this.receiveTime = receiveTime; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public int getMsgStatus() { return msgStatus; }
    public void setMsgStatus(int msgStatus) { this.msgStatus = msgStatus; }
    public boolean isSendMsg() { return sendMsg; }
    public void setSendMsg(boolean sendMsg) { this.sendMsg = sendMsg; }
    public byte[] getMsg() { return msg; }
    public void setMsg(byte[] msg) { this.msg = msg; }
    public int getKindReminder() { return kindReminder; }
    public void setKindReminder(int kindReminder) { this.kindReminder = kindReminder; }
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
}
