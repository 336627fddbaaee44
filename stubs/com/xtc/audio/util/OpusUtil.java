// Stand-in for the host chat app (com.xtc.weichat): joins encoded frames into one voice stream, each frame after a 2-byte length when withLength.
package com.xtc.audio.util;

import com.xtc.audio.record.AudioData;
import java.io.ByteArrayOutputStream;
import java.util.List;

public class OpusUtil {
    public static byte[] a(List<AudioData> frames, boolean withLength, String tag) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (AudioData frame : frames) {
            if (withLength) {
                out.write(frame.a >> 8);
                out.write(frame.a);
            }
            out.write(frame.b, 0, frame.a);
        }
        return out.toByteArray();
    }
}
