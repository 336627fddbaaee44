/*
 * Reads a boolean attribute, returning the default when the TypedArray is null.
 */
package app.ui;

import android.content.res.TypedArray;

public abstract class TypedArrayUtils {
    public static boolean getBooleanOrDefault(TypedArray ta, int attr, boolean def) {
        return ta == null ? def : ta.getBoolean(attr, def);
    }
}
