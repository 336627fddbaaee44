// Stand-in for the host chat app (com.xtc.weichat): a stored conversation row (type 3 single chat, 4 group).
package com.xtc.bean.chat;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class DbChatConversation {
    private static final Method GET_RECORD_TIME = XposedHelpers.findMethodExact(DbChatConversation.class, "getRecordTime");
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
    public int getRecordTime() { return (int) XposedBridge.invokeHooked(GET_RECORD_TIME, this, new Object[0], () -> recordTime); }
    public void setRecordTime(int recordTime) { this.recordTime = recordTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
}
