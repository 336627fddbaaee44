// Stand-in for the host chat app (com.xtc.weichat): popup choice for emoji messages.
package com.xtc.chat.message.module.presenter.msgstrategy;

import com.xtc.bean.msg.ChatMsg;

public class EmojiMsgClickPopupStrategy extends BaseMsgLongClickPopupStrategy {
    @Override
    public int getPopupWindowType(ChatMsg chatMsg) {
        return POPUP_COLLECT;
    }
}
