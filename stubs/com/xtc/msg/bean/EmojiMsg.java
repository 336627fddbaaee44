// Stand-in for the host chat app (com.xtc.weichat): an emoji message.
package com.xtc.msg.bean;

import com.xtc.bean.msg.ChatMsg;

public class EmojiMsg extends ChatMsg {
    public EmojiMsg() { setMsgType(TYPE_EMOJI); }
}
