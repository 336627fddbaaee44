// Stand-in for the host chat app (com.xtc.weichat): a photo message.
package com.xtc.msg.bean;

import com.xtc.bean.msg.ChatMsg;
import com.xtc.msg.data.SmallPicSouce;

public class PhotoMsg extends ChatMsg {
    private String localPath;
    private SmallPicSouce smallPic;

    public PhotoMsg() { setMsgType(TYPE_PHOTO); }

    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public SmallPicSouce getSmallPic() { return smallPic; }
}
