// Stand-in for the host chat app (com.xtc.weichat): whether the AI function item is offered (the AI app is installed).
package com.xtc.aitext.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AIModuleUtil {
    public static boolean a(Context context, boolean show) {
        try {
            context.getPackageManager().getPackageInfo("com.xtc.aitext", 0);
            return show;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
