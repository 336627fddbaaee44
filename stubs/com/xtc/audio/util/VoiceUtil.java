// Stand-in for the host chat app (com.xtc.weichat): a voice file's length in seconds (20 ms per length-prefixed frame, after the "!Opus" header).
package com.xtc.audio.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class VoiceUtil {
    private static final int HEADER_SIZE = 9;

    public static long a(String path) {
        byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return 0;
        }
        int offset = data.length >= HEADER_SIZE && data[0] == '!' && data[1] == 'O' && data[2] == 'p' ? HEADER_SIZE : 0;
        long frames = 0;
        while (offset + 2 <= data.length) {
            offset += 2 + (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
            if (offset > data.length) break;
            frames++;
        }
        return (frames * 20 + 999) / 1000;
    }
}
