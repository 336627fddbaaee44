// Stand-in for the host chat app (com.xtc.weichat): a text message.
package com.xtc.msg.bean;

import com.xtc.bean.im.ImTextMsg;
import com.xtc.bean.msg.ChatMsg;

public class TextMsg extends ChatMsg {
    private String text;

    public TextMsg() { setMsgType(TYPE_TEXT); }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public static ImTextMsg toImTextMsg(TextMsg textMsg) {
        ImTextMsg imTextMsg = new ImTextMsg();
        imTextMsg.setText(textMsg.getText());
        imTextMsg.setContent(textMsg.getText());
        return imTextMsg;
    }
}
