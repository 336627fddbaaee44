// Stand-in for the host chat app (com.xtc.weichat): the Opus encoder; here a pass-through that copies each PCM frame unchanged.
package com.xtc.audio.util;

import java.util.concurrent.atomic.AtomicLong;

public class OpusEncoder {
    private static final AtomicLong HANDLES = new AtomicLong();

    public static long init(int sampleRate, int bitRate) {
        return HANDLES.incrementAndGet();
    }

    // Copies up to frameSize 16-bit samples (and at most maxOut bytes) and returns the bytes written.
    public static int encode(long handle, byte[] pcm, int frameSize, byte[] out, int maxOut) {
        int length = Math.min(Math.min(pcm.length, frameSize * 2), maxOut);
        System.arraycopy(pcm, 0, out, 0, length);
        return length;
    }

    public static void exit(long handle) {
    }
}
