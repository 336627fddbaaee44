// Stand-in for the host chat app (com.xtc.weichat): only text, voice and emoji messages can be retracted.
package com.xtc.deal.message.retract.validator;

import android.content.Context;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.msg.bean.EmojiMsg;
import com.xtc.msg.bean.TextMsg;
import com.xtc.msg.bean.VoiceMsg;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class MsgTypeRetractValidator {
    private static final Method VALIDATE_SELF_LOGIC = XposedHelpers.findMethodExact(MsgTypeRetractValidator.class, "validateSelfLogic", Context.class, ParameterObject.class);

    public boolean validateSelfLogic(Context context, ParameterObject parameterObject) {
        return (boolean) XposedBridge.invokeHooked(VALIDATE_SELF_LOGIC, this, new Object[]{context, parameterObject}, () -> {
            ChatMsg chatMsg = parameterObject.getChatMsg();
            return chatMsg instanceof TextMsg || chatMsg instanceof VoiceMsg || chatMsg instanceof EmojiMsg;
        });
    }
}
