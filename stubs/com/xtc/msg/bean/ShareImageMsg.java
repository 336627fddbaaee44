// Stand-in for the host chat app (com.xtc.weichat): an image shared as a card from an app.
package com.xtc.msg.bean;

public class ShareImageMsg extends PhotoMsg {
    private String appName;
    private String transaction;
    private String packageName;
    private byte[] icon;
    private String trackMd5Value;

    public ShareImageMsg() { setMsgType(TYPE_SHARE_IMAGE); }

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getTransaction() { return transaction; }
    public void setTransaction(String transaction) { this.transaction = transaction; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public byte[] getIcon() { return icon; }
    public void setIcon(byte[] icon) { this.icon = icon; }
    public String getTrackMd5Value() { return trackMd5Value; }
    public void setTrackMd5Value(String trackMd5Value) { this.trackMd5Value = trackMd5Value; }
}
