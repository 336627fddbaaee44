// Stand-in for the host chat app (com.xtc.weichat): the voice settings text is read aloud with.
package com.xtc.media.tts.bean;

public class TtsPcmStorageLimit {
    private String speed;
    private String volume;
    private String pitch;
    private String speaker;

    public String getSpeed() { return speed; }
    public void setSpeed(String speed) { this.speed = speed; }
    public String getVolume() { return volume; }
    public void setVolume(String volume) { this.volume = volume; }
    public String getPitch() { return pitch; }
    public void setPitch(String pitch) { this.pitch = pitch; }
    public String getSpeaker() { return speaker; }
    public void setSpeaker(String speaker) { this.speaker = speaker; }
}
