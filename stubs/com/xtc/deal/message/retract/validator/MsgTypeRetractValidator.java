// Stand-in for the host chat app (com.xtc.weichat): only text, voice and emoji messages can be retracted.
package com.xtc.deal.message.retract.validator;

import android.content.Context;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.msg.bean.EmojiMsg;
import com.xtc.msg.bean.TextMsg;
import com.xtc.msg.bean.VoiceMsg;

public class MsgTypeRetractValidator {
    public boolean validateSelfLogic(Context context, ParameterObject parameterObject) {
        ChatMsg chatMsg = parameterObject.getChatMsg();
        return chatMsg instanceof TextMsg || chatMsg instanceof VoiceMsg || chatMsg instanceof EmojiMsg;
    }
}
