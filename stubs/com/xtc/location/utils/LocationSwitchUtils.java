// Stand-in for the host chat app (com.xtc.weichat): location sharing is offered on devices that have location.
package com.xtc.location.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class LocationSwitchUtils {
    private static final Method SUPPORT_LOCATION_SHARE = XposedHelpers.findMethodExact(LocationSwitchUtils.class, "supportLocationShare", Context.class);

    public static boolean supportLocationShare(Context context) {
        return (boolean) XposedBridge.invokeHooked(SUPPORT_LOCATION_SHARE, null, new Object[]{context}, () -> context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION));
    }
}
