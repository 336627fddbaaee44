// Stand-in for the host chat app (com.xtc.weichat): location sharing is offered on devices that have location.
package com.xtc.location.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class LocationSwitchUtils {
    public static boolean supportLocationShare(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
    }
}
