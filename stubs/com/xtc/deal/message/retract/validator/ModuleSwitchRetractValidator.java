// Stand-in for the host chat app (com.xtc.weichat): retracting is switched on only in ordinary conversations (group type 0).
package com.xtc.deal.message.retract.validator;

import android.content.Context;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class ModuleSwitchRetractValidator {
    private static final Method VALIDATE_SELF_LOGIC = XposedHelpers.findMethodExact(ModuleSwitchRetractValidator.class, "validateSelfLogic", Context.class, ParameterObject.class);

    public boolean validateSelfLogic(Context context, ParameterObject parameterObject) {
        return (boolean) XposedBridge.invokeHooked(VALIDATE_SELF_LOGIC, this, new Object[]{context, parameterObject}, () ->
                parameterObject.getChatMsg() != null && parameterObject.getChatConversation() != null
                && parameterObject.getChatConversation().getGroupType() == 0);
    }
}
