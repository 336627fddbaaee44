// Stand-in for the host chat app (com.xtc.weichat): a stored chat account (a friend or group member).
package com.xtc.bean.dao;

public class DbChatAccount {
    private long accountId;
    private String name;

    public long getAccountId() { return accountId; }
    public void setAccountId(long accountId) { this.accountId = accountId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
