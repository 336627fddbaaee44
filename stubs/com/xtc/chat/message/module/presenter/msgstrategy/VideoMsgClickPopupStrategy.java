// Stand-in for the host chat app (com.xtc.weichat): popup choice for video messages (relay once the video is here).
package com.xtc.chat.message.module.presenter.msgstrategy;

import com.xtc.bean.msg.ChatMsg;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;
import com.xtc.msg.bean.VideoMsg;

public class VideoMsgClickPopupStrategy extends BaseMsgLongClickPopupStrategy {
    private static final Method GET_POPUP_WINDOW_TYPE = XposedHelpers.findMethodExact(VideoMsgClickPopupStrategy.class, "getPopupWindowType", ChatMsg.class);
    @Override
    public int getPopupWindowType(ChatMsg chatMsg) {
        return (int) XposedBridge.invokeHooked(GET_POPUP_WINDOW_TYPE, this, new Object[]{chatMsg}, () -> ((VideoMsg) chatMsg).getVideoHasDownload() ? POPUP_RELAY : POPUP_DELETE);
    }
}
