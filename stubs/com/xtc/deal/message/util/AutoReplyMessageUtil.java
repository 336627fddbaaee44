// Stand-in for the host chat app (com.xtc.weichat): the host's own automatic reply (its switch in the app's preferences, and its text).
package com.xtc.deal.message.util;

import android.content.Context;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class AutoReplyMessageUtil {
    private static final Method GET_DEFAULT_TEXT = XposedHelpers.findMethodExact(AutoReplyMessageUtil.class, "getDefaultText");

    public static boolean isAutoReplyOpen(Context context) {
        return context.getSharedPreferences("weichat_settings", Context.MODE_PRIVATE).getBoolean("auto_reply_open", false);
    }

    public static String getDefaultText() {
        return (String) XposedBridge.invokeHooked(GET_DEFAULT_TEXT, null, new Object[0], () -> "我现在不方便回复，稍后联系你");
    }
}
