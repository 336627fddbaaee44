// Stand-in for the host chat app (com.xtc.weichat): the voice settings text is read aloud with.
package com.xtc.media.tts.bean;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class TtsPcmStorageLimit {
    private static final Method GET_SPEED = XposedHelpers.findMethodExact(TtsPcmStorageLimit.class, "getSpeed");
    private static final Method GET_VOLUME = XposedHelpers.findMethodExact(TtsPcmStorageLimit.class, "getVolume");
    private static final Method GET_PITCH = XposedHelpers.findMethodExact(TtsPcmStorageLimit.class, "getPitch");
    private static final Method GET_SPEAKER = XposedHelpers.findMethodExact(TtsPcmStorageLimit.class, "getSpeaker");
    private String speed;
    private String volume;
    private String pitch;
    private String speaker;

    public String getSpeed() { return (String) XposedBridge.invokeHooked(GET_SPEED, this, new Object[0], () -> speed); }
    public void setSpeed(String speed) { this.speed = speed; }
    public String getVolume() { return (String) XposedBridge.invokeHooked(GET_VOLUME, this, new Object[0], () -> volume); }
    public void setVolume(String volume) { this.volume = volume; }
    public String getPitch() { return (String) XposedBridge.invokeHooked(GET_PITCH, this, new Object[0], () -> pitch); }
    public void setPitch(String pitch) { this.pitch = pitch; }
    public String getSpeaker() { return (String) XposedBridge.invokeHooked(GET_SPEAKER, this, new Object[0], () -> speaker); }
    public void setSpeaker(String speaker) { this.speaker = speaker; }
}
