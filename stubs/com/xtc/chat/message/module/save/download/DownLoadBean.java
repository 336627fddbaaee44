// Stand-in for the host chat app (com.xtc.weichat): what a download task fetches and for which message.
package com.xtc.chat.message.module.save.download;

public class DownLoadBean {
    public boolean sendMsg;
    private String url;
    private String localPath;
    private int type;
    private String senderName;
    private String key;
    private long urlDeadline;
    private long conversationId;
    private int conversationType;
    private long senderImAccountId;
    private String fileName;

    public boolean isSendMsg() { return sendMsg; }
    public void setSendMsg(boolean sendMsg) { this.sendMsg = sendMsg; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public long getUrlDeadline() { return urlDeadline; }
    public void setUrlDeadline(long urlDeadline) { this.urlDeadline = urlDeadline; }
    public long getConversationId() { return conversationId; }
    public void setConversationId(long conversationId) { this.conversationId = conversationId; }
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }
    public long getSenderImAccountId() { return senderImAccountId; }
    public void setSenderImAccountId(long senderImAccountId) { this.senderImAccountId = senderImAccountId; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
}
