// Stand-in for the host chat app (com.xtc.weichat): where a picture or video file can be downloaded from.
package com.xtc.msg.data;

public class SmallPicSouce {
    private String downloadUrl;
    private String key;
    private long urlDeadline;

    public String getDownloadUrl() { return downloadUrl; }
    public String getKey() { return key; }
    public long getUrlDeadline() { return urlDeadline; }
}
