// Stand-in for the host chat app (com.xtc.weichat): a web page shared as a card.
package com.xtc.msg.bean;

public class ShareWebMsg extends PhotoMsg {
    private String transaction;

    public ShareWebMsg() { setMsgType(TYPE_SHARE_WEB); }

    public String getTransaction() { return transaction; }
    public void setTransaction(String transaction) { this.transaction = transaction; }
}
