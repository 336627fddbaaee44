// Stand-in for the host chat app (com.xtc.weichat): hands voice slices to the IM channel; here it records each slice it is asked to send.
package com.xtc.deal.message.service.msgsend;

import com.xtc.audio.record.SendData;
import com.xtc.im.core.common.voice.ISendListener;
import com.xtc.im.core.common.voice.ISliceSender;
import java.util.ArrayList;
import java.util.List;

public class BaseMsgSendHandler {
    public final List<SendData> sentSlices = new ArrayList<>();

    public void sendSliceData(ISliceSender sliceSender, byte[] data, int duration, long conversationId,
                              int conversationType, SendData sendData, String bubbleId, ISendListener listener) {
        sentSlices.add(sendData);
    }
}
