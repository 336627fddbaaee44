// Stand-in for the host chat app (com.xtc.weichat): message time texts and time differences.
package com.xtc.bean.util;

import android.content.Context;
import android.text.format.DateUtils;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final Method GET_DATE_DIFFERENCE_TO_MIN = XposedHelpers.findMethodExact(DateUtil.class, "getDateDifferenceToMin", long.class, long.class);

    public static String getShowTime(Context context, long time) {
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static int getDateDifferenceToMin(long time1, long time2) {
        return (int) XposedBridge.invokeHooked(GET_DATE_DIFFERENCE_TO_MIN, null, new Object[]{time1, time2}, () -> (int) ((time1 - time2) / 60000));
    }
}
