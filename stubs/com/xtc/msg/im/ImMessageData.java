// Stand-in for the host chat app (com.xtc.weichat): a received IM message with its sender account and, in a group, the group (dialog) id.
package com.xtc.msg.im;

public class ImMessageData {
    private long accountId;
    private Long dialogId;
    private ImMessage message;

    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public Long getDialogId() { return dialogId; }
    public void setDialogId(Long dialogId) { this.dialogId = dialogId; }
    public ImMessage getMessage() { return message; }
    public void setMessage(ImMessage message) { this.message = message; }
}
