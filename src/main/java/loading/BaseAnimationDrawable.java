/*
 * Base for loading drawables whose drawing is driven by ValueAnimators supplied by a subclass. On
 * start, createAnimators runs once, then each animator gets the listener registered for it in
 * updateListeners and is started; stop ends the started ones and strips their listeners.
 * Subclasses paint in drawDots with the shared white, filled, anti-aliased paint, and size
 * themselves from bounds, which is copied on every bounds change.
 */
package loading;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseAnimationDrawable extends Drawable implements Animatable {

    public static final Rect EMPTY_RECT = new Rect();
    /**
     * Listeners are kept in this map because stopAnimators removes them from the animators, and
     * startAnimators re-attaches them from here on the next start.
     */
    public final HashMap<ValueAnimator, AnimatorUpdateListener> updateListeners = new HashMap<>();
    public int alpha = 255;
    /**
     * Starts as an empty rect, so getWidth and getHeight return 0 until the first onBoundsChange.
     */
    public Rect bounds = EMPTY_RECT;
    public final Paint paint = new Paint();
    public ArrayList<ValueAnimator> animators;
    public boolean initialized;

    public BaseAnimationDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public abstract void drawDots(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();

    @Override
    public void start() {
        // If createAnimators returns null, animators stays null and start does nothing; the
        // initialized flag prevents a second attempt.
        ensureAnimatorsCreated();
        if (animators != null && !isStarted()) {
            startAnimators();
            invalidate();
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        // Returns on the first iteration, so only the first animator's state is reported; an empty
        // list yields false.
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }

    public void invalidate() {
        invalidateSelf();
    }

    public void setBoundsValues(int left, int top, int right, int bottom) {
        // A new Rect is built, so later changes to the caller's rect do not alter these bounds.
        bounds = new Rect(left, top, right, bottom);
    }

    public void updateBounds(Rect bounds) {
        setBoundsValues(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void putUpdateListener(ValueAnimator animator, AnimatorUpdateListener listener) {
        updateListeners.put(animator, listener);
    }

    public final boolean isStarted() {
        // Needs animators to be non-null; start checks that before calling here. As in isRunning,
        // only the first animator is consulted.
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    public final void ensureAnimatorsCreated() {
        if (initialized) {
            return;
        }
        animators = createAnimators();
        initialized = true;
    }

    public final void startAnimators() {
        ArrayList<ValueAnimator> animators = this.animators;
        for (int i = 0; i < animators.size(); ++i) {
            ValueAnimator animator = animators.get(i);
            final AnimatorUpdateListener listener = this.updateListeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
    }

    public final void stopAnimators() {
        ArrayList<ValueAnimator> animators = this.animators;
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator != null && animator.isStarted()) {
                // Listeners are removed before end(), so the jump to the end value is not passed
                // to them; an ended animator reports not started, letting a later start() run it
                // again.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawDots(canvas, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
