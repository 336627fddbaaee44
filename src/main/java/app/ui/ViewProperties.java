/*
 * Exposes a view's translationY as a FloatPropertyCompat so that androidx dynamic animations, such
 * as springs, can read and write it.
 */
package app.ui;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public abstract class ViewProperties {
    public static final FloatPropertyCompat<View> TRANSLATION_Y =
            new FloatPropertyCompat<View>("translationY") {
                @Override
                public float getValue(View v) {
                    // getValue and setValue route through the helper methods, which call the
                    // view's translationY getter and setter.
                    return readTranslationY(v);
                }

                public float readTranslationY(View v) {
                    return v.getTranslationY();
                }

                public void writeTranslationY(View v, float f) {
                    v.setTranslationY(f);
                }

                @Override
                public void setValue(View v, float f) {
                    writeTranslationY(v, f);
                }
            };

}
