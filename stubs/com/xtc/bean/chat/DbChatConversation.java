// Stand-in for the host chat app (com.xtc.weichat): a stored conversation row (type 3 single chat, 4 group).
package com.xtc.bean.chat;

public class DbChatConversation {
    private long conversationId;
    private int conversationType;
    private String title;
    private long accountId;
    private int groupType;
    private int recordTime = 60;
    private long updateTime;

    public long getConversationId() { return conversationId; }
    public void setConversationId(long conversationId) { this.conversationId = conversationId; }
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public int getGroupType() { return groupType; }
    public void setGroupType(int groupType) { this.groupType = groupType; }
    public int getRecordTime() { return recordTime; }
    public void setRecordTime(int recordTime) { this.recordTime = recordTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
}
