package androidx.window.layout;

import android.content.Context;

/**
 * The static block reads the companion field so that WindowInfoTracker is initialised before
 * the first call here.
 */
public abstract class Oo0oOu186Oo0oOu842u186_2 {
    static {
        // 触发类初始化
        WindowInfoTracker.Companion companion = WindowInfoTracker.Companion;
    }

    /**
     * Hands the context to the companion object and returns whatever instance it yields.
     */
    public static WindowInfoTracker oOooOęoOooOၑę(Context context) {
        return WindowInfoTracker.Companion.getOrCreate(context);
    }
}
