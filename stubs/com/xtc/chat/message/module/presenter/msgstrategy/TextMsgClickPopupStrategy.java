// Stand-in for the host chat app (com.xtc.weichat): popup choice for text messages.
package com.xtc.chat.message.module.presenter.msgstrategy;

import com.xtc.bean.msg.ChatMsg;

public class TextMsgClickPopupStrategy extends BaseMsgLongClickPopupStrategy {
    @Override
    public int getPopupWindowType(ChatMsg chatMsg) {
        return POPUP_RELAY;
    }
}
