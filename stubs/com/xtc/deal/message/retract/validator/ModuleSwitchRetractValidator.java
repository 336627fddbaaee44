// Stand-in for the host chat app (com.xtc.weichat): retracting is switched on only in ordinary conversations (group type 0).
package com.xtc.deal.message.retract.validator;

import android.content.Context;

public class ModuleSwitchRetractValidator {
    public boolean validateSelfLogic(Context context, ParameterObject parameterObject) {
        return parameterObject.getChatMsg() != null && parameterObject.getChatConversation() != null
                && parameterObject.getChatConversation().getGroupType() == 0;
    }
}
