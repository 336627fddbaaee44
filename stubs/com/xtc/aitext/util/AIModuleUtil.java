// Stand-in for the host chat app (com.xtc.weichat): whether the AI function item is offered (the AI app is installed).
package com.xtc.aitext.util;

import android.content.Context;
import android.content.pm.PackageManager;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class AIModuleUtil {
    private static final Method A = XposedHelpers.findMethodExact(AIModuleUtil.class, "a", Context.class, boolean.class);

    public static boolean a(Context context, boolean show) {
        return (boolean) XposedBridge.invokeHooked(A, null, new Object[]{context, show}, () -> {
            try {
                context.getPackageManager().getPackageInfo("com.xtc.aitext", 0);
                return show;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        });
    }
}
