// Stand-in for the host chat app (com.xtc.weichat): a message can be retracted within two minutes of being sent.
package com.xtc.deal.message.retract.validator;

import com.xtc.bean.msg.ChatMsg;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class RetractValidatorUtils {
    private static final Method RE_CHECK_RETRACT_TIME = XposedHelpers.findMethodExact(RetractValidatorUtils.class, "reCheckRetractTime", ChatMsg.class);
    public static final long RETRACT_TIME = 2 * 60 * 1000L;

    public static boolean reCheckRetractTime(ChatMsg chatMsg) {
        return (boolean) XposedBridge.invokeHooked(RE_CHECK_RETRACT_TIME, null, new Object[]{chatMsg}, () ->
                System.currentTimeMillis() - chatMsg.getCreateTime() <= RETRACT_TIME);
    }
}
