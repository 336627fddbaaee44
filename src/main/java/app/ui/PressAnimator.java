/*
 * Animates a view to a shrunken and/or faded pressed look and back, each over 150 ms. Only the
 * properties enabled at construction are touched.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class PressAnimator {
    public  final View view;
    public  final Interpolator releaseInterpolator;
    public  final Interpolator pressInterpolator;
    public  final boolean alphaEnabled;
    public  final boolean scaleEnabled;
    /**
     * These are public and mutable; changes take effect from the next animatePress call.
     */
    public  float pressedScale = 0.95f;
    public  float pressedAlpha = 0.80f;

    public PressAnimator(View view, boolean alphaEnabled,boolean scaleEnabled) {
        this.view = view;
        this.alphaEnabled = alphaEnabled;
        this.scaleEnabled = scaleEnabled;
        // These are cubic Bezier curves: press eases out with a fast start, and release eases in
        // with a slow start.
        pressInterpolator=new PathInterpolator(0,0,0.58f,1f);
        releaseInterpolator=new PathInterpolator(0.420f,0f,1f,1f);
    }

    public void animatePress() {
        // view.animate() reuses the view's animator. Starting a press or release replaces any
        // running animation on those properties and continues from the current value.
        ViewPropertyAnimator animate = view.animate()
                .setDuration(150);
        if (scaleEnabled) {
            animate.scaleX(pressedScale)
                    .scaleY(pressedScale);
        }
        if (alphaEnabled) {
            animate.alpha(pressedAlpha);
        }
        animate.setInterpolator(pressInterpolator)
                .start();
    }

    public void animateRelease() {
        ViewPropertyAnimator animate = view.animate()
                .setDuration(150);

        if (scaleEnabled) {
            animate.scaleX(1f)
                    .scaleY(1f);
        }
        if (alphaEnabled) {
            animate.alpha(1f);
        }
        animate.setInterpolator(releaseInterpolator)
                .start();
    }
}
