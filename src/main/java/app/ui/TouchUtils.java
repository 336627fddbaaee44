/*
 * Hit-tests a point in screen coordinates against the on-screen rectangle of a visible, non-null
 * view.
 */
package app.ui;

import android.graphics.Point;
import android.view.View;

public abstract class TouchUtils {
    public static boolean isPointInView(View view, Point point) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int left = loc[0], top = loc[1];
        // Uses the measured size and inclusive edges, so a point exactly at left + width still
        // counts as inside.
        return point.x >= left && point.x <= left + view.getMeasuredWidth()
                && point.y >= top && point.y <= top + view.getMeasuredHeight();
    }
}
