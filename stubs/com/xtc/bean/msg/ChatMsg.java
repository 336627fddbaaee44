// Stand-in for the host chat app (com.xtc.weichat): the base of every chat message shown in a chat.
package com.xtc.bean.msg;

public class ChatMsg {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_EMOJI = 5;
    public static final int TYPE_LIVE_PHOTO = 6;
    public static final int TYPE_SHARE_TEXT = 120;
    public static final int TYPE_SHARE_IMAGE = 121;
    public static final int TYPE_SHARE_APP = 122;
    public static final int TYPE_SHARE_WEB = 123;
    public static final int TYPE_SHARE_VIDEO = 127;

    private String msgId;
    private long conversationId;
    private int conversationType;
    private int msgType;
    private long createTime;
    private String showTime;
    private int msgStatus;
    private boolean sendMsg;
    private boolean delete;
    private long senderImAccountId;
    private String senderName;
    private long syncKey;
    private String senderWatchId;
    private String sendHead;
    private int kindReminder;
    private String jumpUrl;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public long getConversationId() { return conversationId; }
    public void setConversationId(long conversationId) { this.conversationId = conversationId; }
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getShowTime() { return showTime; }
    public void setShowTime(String showTime) { this.showTime = showTime; }
    public int getMsgStatus() { return msgStatus; }
    public void setMsgStatus(int msgStatus) { this.msgStatus = msgStatus; }
    public boolean isSendMsg() { return sendMsg; }
    public void setSendMsg(boolean sendMsg) { this.sendMsg = sendMsg; }
    public boolean isDelete() { return delete; }
    public void setDelete(boolean delete) { this.delete = delete; }
    public long getSenderImAccountId() { return senderImAccountId; }
    public void setSenderImAccountId(long senderImAccountId) { this.senderImAccountId = senderImAccountId; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public long getSyncKey() { return syncKey; }
    public void setSyncKey(long syncKey) { this.syncKey = syncKey; }
    public String getSenderWatchId() { return senderWatchId; }
    public void setSenderWatchId(String senderWatchId) { this.senderWatchId = senderWatchId; }
    public String getSendHead() { return sendHead; }
    public void setSendHead(String sendHead) { this.sendHead = sendHead; }
    public int getKindReminder() { return kindReminder; }
    public void setKindReminder(int kindReminder) { this.kindReminder = kindReminder; }
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
}
