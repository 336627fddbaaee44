// Stand-in for the host chat app (com.xtc.weichat): sends a voice message in slices; the group id ties the slices to the message.
package com.xtc.im.core.common.voice;

public interface ISliceSender {
    String getGroupId();
}
