// Stand-in for the host chat app (com.xtc.weichat): the host's own automatic reply (its switch in the app's preferences, and its text).
package com.xtc.deal.message.util;

import android.content.Context;

public class AutoReplyMessageUtil {
    public static boolean isAutoReplyOpen(Context context) {
        return context.getSharedPreferences("weichat_settings", Context.MODE_PRIVATE).getBoolean("auto_reply_open", false);
    }

    public static String getDefaultText() {
        return "我现在不方便回复，稍后联系你";
    }
}
