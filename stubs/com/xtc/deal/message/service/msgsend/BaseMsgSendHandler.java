// Stand-in for the host chat app (com.xtc.weichat): hands voice slices to the IM channel; here it sends nothing.
package com.xtc.deal.message.service.msgsend;

import com.xtc.audio.record.SendData;
import com.xtc.im.core.common.voice.ISendListener;
import com.xtc.im.core.common.voice.ISliceSender;

public class BaseMsgSendHandler {
    public void sendSliceData(ISliceSender sliceSender, byte[] data, int duration, long conversationId,
                              int conversationType, SendData sendData, String bubbleId, ISendListener listener) {
    }
}
