// Stand-in for the host chat app (com.xtc.weichat): told when a message's upload starts; here it does nothing.
package com.xtc.deal.message.bigdata.send;

public class NewSendMsgUploadHelper {
    public void startSendMsg(String msgId) {
    }
}
