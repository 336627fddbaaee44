// Stand-in for the host chat app (com.xtc.weichat): one slice of recorded voice to send (a: bytes, b: cancelled, c: last slice).
package com.xtc.audio.record;

public class SendData {
    public byte[] a;
    public boolean b;
    public boolean c;
}
