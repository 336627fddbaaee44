// Stand-in for the host chat app (com.xtc.weichat): the shared resource library's ids (the names the module asks for are in com.xtc.weichat.R).
package com.xtc.resource;

public final class R {
    public static final class string {
    }

    public static final class drawable {
    }

    public static final class id {
    }
}
