// Stand-in for the host chat app (com.xtc.weichat): routes a call to the service registered at a path (null when none is).
package com.xtc.router;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntFunction;

public class XtcRouter {
    private static final Map<String, IntFunction<Object>> SERVICES = new HashMap<>();

    public static void register(String path, IntFunction<Object> service) {
        SERVICES.put(path, service);
    }

    public static Object a(String path, int what) {
        IntFunction<Object> service = SERVICES.get(path);
        return service == null ? null : service.apply(what);
    }
}
