/*
 * Small helpers for resolving color resources, converting dp to px, and changing visibility only
 * when it differs.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public abstract class ResourceUtils {
    public static int getColor(Context ctx, int colorRes) {
        // Returns white instead of reading resources when the context is null or the resource ID
        // is 0.
        return (ctx == null || colorRes == 0) ? Color.WHITE : ctx.getResources().getColor(colorRes);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static float[] dpToPxArray(Context context, float[] dpArray) {
        // Copies first so the caller's array stays untouched. With a null context, the values come
        // back unconverted.
        float[] pxArray = dpArray.clone();
        if (context != null) {
            for (int i = 0; i < pxArray.length; i++) {
                pxArray[i] = dpToPx(context, pxArray[i]);
            }
        }
        return pxArray;
    }

    public static void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static int[] resolveColors(Context context, int[] colorResIds) {
        // Same pattern as dpToPxArray: without a context, the resource IDs are returned as they
        // are.
        int[] colors = colorResIds.clone();
        if (context != null) {
            for (int i = 0; i < colors.length; i++) {
                colors[i] = getColor(context, colors[i]);
            }
        }
        return colors;
    }

}
