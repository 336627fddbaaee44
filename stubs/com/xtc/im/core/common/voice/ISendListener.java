// Stand-in for the host chat app (com.xtc.weichat): told the server's answer to sent voice slices.
package com.xtc.im.core.common.voice;

public interface ISendListener {
    void onReceive(boolean success, boolean port, int code, long errorCode, String errorDesc);
}
