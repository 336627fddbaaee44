// Stand-in for the host chat app (com.xtc.weichat): message time texts and time differences.
package com.xtc.bean.util;

import android.content.Context;
import android.text.format.DateUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String getShowTime(Context context, long time) {
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static int getDateDifferenceToMin(long time1, long time2) {
        return (int) ((time1 - time2) / 60000);
    }
}
