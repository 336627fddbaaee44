// Stand-in for the host chat app (com.xtc.weichat): a video message.
package com.xtc.msg.bean;

import com.xtc.bean.msg.ChatMsg;
import com.xtc.msg.data.SmallPicSouce;
import java.util.Map;

public class VideoMsg extends ChatMsg {
    private boolean videoHasDownload;
    private boolean thumnailHasDownload;
    private String localVideoPath;
    private String localThumbnailPath;
    private int videoLength;
    private int transfer;
    private String icon;
    private SmallPicSouce source;
    private String wangSuUrl;
    private String zone;
    private Map<String, String> customParamMap;

    public VideoMsg() { setMsgType(TYPE_VIDEO); }

    public boolean getVideoHasDownload() { return videoHasDownload; }
    public boolean isVideoHasDownload() { return videoHasDownload; }
    public void setVideoHasDownload(boolean videoHasDownload) { this.videoHasDownload = videoHasDownload; }
    public boolean getThumnailHasDownload() { return thumnailHasDownload; }
    public void setThumnailHasDownload(boolean thumnailHasDownload) { this.thumnailHasDownload = thumnailHasDownload; }
    public String getLocalVideoPath() { return localVideoPath; }
    public void setLocalVideoPath(String localVideoPath) { this.localVideoPath = localVideoPath; }
    public String getLocalThumbnailPath() { return localThumbnailPath; }
    public void setLocalThumbnailPath(String localThumbnailPath) { this.localThumbnailPath = localThumbnailPath; }
    public int getVideoLength() { return videoLength; }
    public void setVideoLength(int videoLength) { this.videoLength = videoLength; }
    public int getTransfer() { return transfer; }
    public void setTransfer(int transfer) { this.transfer = transfer; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public SmallPicSouce getSource() { return source; }
    public void setSource(SmallPicSouce source) { this.source = source; }
    public String getWangSuUrl() { return wangSuUrl; }
    public void setWangSuUrl(String wangSuUrl) { this.wangSuUrl = wangSuUrl; }
    public String getZone() { return zone; }
    public void setZone(String zone) { this.zone = zone; }
    public Map<String, String> getCustomParamMap() { return customParamMap; }
    public void setCustomParamMap(Map<String, String> customParamMap) { this.customParamMap = customParamMap; }
}
