// Stand-in for the host chat app (com.xtc.weichat): an app shared as a card.
package com.xtc.msg.bean;

public class ShareAppMsg extends PhotoMsg {
    private String transaction;

    public ShareAppMsg() { setMsgType(TYPE_SHARE_APP); }

    public String getTransaction() { return transaction; }
    public void setTransaction(String transaction) { this.transaction = transaction; }
}
