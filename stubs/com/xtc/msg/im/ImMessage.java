// Stand-in for the host chat app (com.xtc.weichat): one message received over IM; content is its JSON body.
package com.xtc.msg.im;

public class ImMessage {
    private String msgId;
    private int msgType;
    private long createTime;
    private String content;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
