// Stand-in for the host chat app (com.xtc.weichat): a message pushed by the IM server, before it is turned into an ImMessageData.
package com.xtc.im.core.app.bean;

public class PushMessage {
    private long accountId;
    private Long dialogId;
    private String msgId;
    private int msgType;
    private long createTime;
    private String content;

    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public Long getDialogId() { return dialogId; }
    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public int getMsgType() { return msgType; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
