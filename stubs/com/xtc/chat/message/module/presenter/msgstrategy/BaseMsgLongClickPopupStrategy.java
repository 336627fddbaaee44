// Stand-in for the host chat app (com.xtc.weichat): picks which long-press popup a message gets.
package com.xtc.chat.message.module.presenter.msgstrategy;

import com.xtc.bean.msg.ChatMsg;

public class BaseMsgLongClickPopupStrategy {
    public static final int POPUP_DELETE = 0;
    public static final int POPUP_RELAY = 1;
    public static final int POPUP_COLLECT = 3;
    public static final int POPUP_DELETE_AND_WORD = 6;

    public int getPopupWindowType(ChatMsg chatMsg) {
        return POPUP_DELETE;
    }
}
