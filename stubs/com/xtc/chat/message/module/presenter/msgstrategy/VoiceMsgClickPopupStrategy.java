// Stand-in for the host chat app (com.xtc.weichat): popup choice for voice messages.
package com.xtc.chat.message.module.presenter.msgstrategy;

import com.xtc.bean.msg.ChatMsg;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class VoiceMsgClickPopupStrategy extends BaseMsgLongClickPopupStrategy {
    private static final Method GET_POPUP_WINDOW_TYPE = XposedHelpers.findMethodExact(VoiceMsgClickPopupStrategy.class, "getPopupWindowType", ChatMsg.class);
    @Override
    public int getPopupWindowType(ChatMsg chatMsg) {
        return (int) XposedBridge.invokeHooked(GET_POPUP_WINDOW_TYPE, this, new Object[]{chatMsg}, () -> POPUP_DELETE_AND_WORD);
    }
}
