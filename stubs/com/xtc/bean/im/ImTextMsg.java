// Stand-in for the host chat app (com.xtc.weichat): the content of a text message as it travels over IM and is stored.
package com.xtc.bean.im;

public class ImTextMsg {
    private int textMsgType;
    private String text;
    private String content;
    private int msgNewType;
    private String msgNewContent;

    public int getTextMsgType() { return textMsgType; }
    public void setTextMsgType(int textMsgType) { this.textMsgType = textMsgType; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getMsgNewType() { return msgNewType; }
    public void setMsgNewType(int msgNewType) { this.msgNewType = msgNewType; }
    public String getMsgNewContent() { return msgNewContent; }
    public void setMsgNewContent(String msgNewContent) { this.msgNewContent = msgNewContent; }
}
