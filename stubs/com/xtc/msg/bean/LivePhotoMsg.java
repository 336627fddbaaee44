// Stand-in for the host chat app (com.xtc.weichat): a live photo message.
package com.xtc.msg.bean;

public class LivePhotoMsg extends PhotoMsg {
    public LivePhotoMsg() { setMsgType(TYPE_LIVE_PHOTO); }
}
