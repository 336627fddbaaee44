// Stand-in for the host chat app (com.xtc.weichat): a message can be retracted within two minutes of being sent.
package com.xtc.deal.message.retract.validator;

import com.xtc.bean.msg.ChatMsg;

public class RetractValidatorUtils {
    public static final long RETRACT_TIME = 2 * 60 * 1000L;

    public static boolean reCheckRetractTime(ChatMsg chatMsg) {
        return System.currentTimeMillis() - chatMsg.getCreateTime() <= RETRACT_TIME;
    }
}
