// Stand-in for the host chat app (com.xtc.weichat): a voice message.
package com.xtc.msg.bean;

import com.xtc.bean.msg.ChatMsg;

public class VoiceMsg extends ChatMsg {
    private String voicePath;

    public VoiceMsg() { setMsgType(TYPE_VOICE); }

    public String getVoicePath() { return voicePath; }
    public void setVoicePath(String voicePath) { this.voicePath = voicePath; }
}
