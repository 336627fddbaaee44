// Stand-in for the host chat app (com.xtc.weichat): runs work on the app's background thread.
package com.xtc.bean.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HandlerUtil {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "HandlerUtil");
        thread.setDaemon(true);
        return thread;
    });

    public static void runOnBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
