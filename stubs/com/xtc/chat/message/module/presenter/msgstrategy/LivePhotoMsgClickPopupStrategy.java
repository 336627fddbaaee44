// Stand-in for the host chat app (com.xtc.weichat): popup choice for live photo messages.
package com.xtc.chat.message.module.presenter.msgstrategy;

import com.xtc.bean.msg.ChatMsg;

public class LivePhotoMsgClickPopupStrategy extends BaseMsgLongClickPopupStrategy {
    @Override
    public int getPopupWindowType(ChatMsg chatMsg) {
        return POPUP_RELAY;
    }
}
