// Stand-in for the host chat app (com.xtc.weichat): the app's context and the signed-in account (id, name).
package com.xtc.bean.init;

import android.content.Context;

public class WeiChatApp {
    private static Context appContext;
    private static long imAccountId;
    private static String name;

    public static void init(Context context, long accountId, String accountName) {
        appContext = context.getApplicationContext();
        imAccountId = accountId;
        name = accountName;
    }

    public static Context getAppContext() { return appContext; }
    public static long getImAccountId() { return imAccountId; }
    public static String getName() { return name; }
}
