// Stand-in for the host chat app (com.xtc.weichat): sorts chat messages oldest first.
package com.xtc.basics.conversation.util;

import com.xtc.bean.msg.ChatMsg;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtil {
    public static void d(List<ChatMsg> chatMsgList) {
        Collections.sort(chatMsgList, Comparator.comparingLong(ChatMsg::getCreateTime));
    }
}
