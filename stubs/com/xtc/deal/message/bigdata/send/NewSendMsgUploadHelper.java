// Stand-in for the host chat app (com.xtc.weichat): keeps the ids of messages whose upload has started.
package com.xtc.deal.message.bigdata.send;

import java.util.LinkedHashSet;
import java.util.Set;

public class NewSendMsgUploadHelper {
    public final Set<String> sendingMsgIds = new LinkedHashSet<>();

    public void startSendMsg(String msgId) {
        sendingMsgIds.add(msgId);
    }
}
