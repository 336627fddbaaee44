// Stand-in for the host chat app (com.xtc.weichat): a text shared as a card from an app.
package com.xtc.msg.bean;

public class ShareTextMsg extends TextMsg {
    private String appName;
    private String desc;
    private String transaction;
    private String packageName;
    private byte[] icon;

    public ShareTextMsg() { setMsgType(TYPE_SHARE_TEXT); }

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getTransaction() { return transaction; }
    public void setTransaction(String transaction) { this.transaction = transaction; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public byte[] getIcon() { return icon; }
    public void setIcon(byte[] icon) { this.icon = icon; }
}
