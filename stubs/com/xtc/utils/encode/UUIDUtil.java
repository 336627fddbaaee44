// Stand-in for the host chat app (com.xtc.weichat): new message ids.
package com.xtc.utils.encode;

import java.util.UUID;

public class UUIDUtil {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
