// Stand-in for the host chat app (com.xtc.weichat): popup choice for video messages (relay once the video is here).
package com.xtc.chat.message.module.presenter.msgstrategy;

import com.xtc.bean.msg.ChatMsg;
import com.xtc.msg.bean.VideoMsg;

public class VideoMsgClickPopupStrategy extends BaseMsgLongClickPopupStrategy {
    @Override
    public int getPopupWindowType(ChatMsg chatMsg) {
        return ((VideoMsg) chatMsg).getVideoHasDownload() ? POPUP_RELAY : POPUP_DELETE;
    }
}
