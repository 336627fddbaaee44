// Stand-in for the host chat app (com.xtc.weichat): one encoded voice frame (a: length used, b: buffer).
package com.xtc.audio.record;

public class AudioData {
    public int a;
    public byte[] b;
}
