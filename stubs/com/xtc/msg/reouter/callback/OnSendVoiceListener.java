// Stand-in for the host chat app (com.xtc.weichat): told when a voice message (by id) was sent or failed.
package com.xtc.msg.reouter.callback;

public interface OnSendVoiceListener {
    void onSendSuccess(String msgId);

    void onSendFailure(String msgId);
}
