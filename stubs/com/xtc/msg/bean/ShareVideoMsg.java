// Stand-in for the host chat app (com.xtc.weichat): a video shared as a card from an app.
package com.xtc.msg.bean;

public class ShareVideoMsg extends VideoMsg {
    private String appName;
    private String transaction;
    private String packageName;
    private byte[] icons;
    private boolean thumnailHasUpload;
    private boolean videoHasUpload;
    private boolean fromAlbum;

    public ShareVideoMsg() { setMsgType(TYPE_SHARE_VIDEO); }

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getTransaction() { return transaction; }
    public void setTransaction(String transaction) { this.transaction = transaction; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public byte[] getIcons() { return icons; }
    public void setIcons(byte[] icons) { this.icons = icons; }
    public boolean isThumnailHasUpload() { return thumnailHasUpload; }
    public void setThumnailHasUpload(boolean thumnailHasUpload) { this.thumnailHasUpload = thumnailHasUpload; }
    public boolean isVideoHasUpload() { return videoHasUpload; }
    public void setVideoHasUpload(boolean videoHasUpload) { this.videoHasUpload = videoHasUpload; }
    public boolean isFromAlbum() { return fromAlbum; }
    public void setFromAlbum(boolean fromAlbum) { this.fromAlbum = fromAlbum; }
}
