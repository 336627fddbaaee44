// Stand-in for the host chat app (com.xtc.weichat): picks which long-press popup a message gets.
package com.xtc.chat.message.module.presenter.msgstrategy;

import com.xtc.bean.msg.ChatMsg;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class BaseMsgLongClickPopupStrategy {
    private static final Method GET_POPUP_WINDOW_TYPE = XposedHelpers.findMethodExact(BaseMsgLongClickPopupStrategy.class, "getPopupWindowType", ChatMsg.class);
    public static final int POPUP_DELETE = 0;
    public static final int POPUP_RELAY = 1;
    public static final int POPUP_COLLECT = 3;
    public static final int POPUP_DELETE_AND_WORD = 6;

    public int getPopupWindowType(ChatMsg chatMsg) {
        return (int) XposedBridge.invokeHooked(GET_POPUP_WINDOW_TYPE, this, new Object[]{chatMsg}, () -> POPUP_DELETE);
    }
}
