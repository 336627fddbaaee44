// Stand-in for the host chat app (com.xtc.weichat): the content of a voice message as it travels over IM and is stored.
package com.xtc.msg.im;

public class ImVoiceMsg {
    private String localUrl;
    private int voiceType;
    private String bubbleId;
    private int time;

    public String getLocalUrl() { return localUrl; }
    public void setLocalUrl(String localUrl) { this.localUrl = localUrl; }
    public int getVoiceType() { return voiceType; }
    public void setVoiceType(int voiceType) { this.voiceType = voiceType; }
    public String getBubbleId() { return bubbleId; }
    public void setBubbleId(String bubbleId) { this.bubbleId = bubbleId; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
}
