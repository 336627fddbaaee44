/*
 * Draws six dots spaced 60 degrees apart on a circle around the center of its bounds, each filled
 * with the color at the same index of the array it was given. createAnimators builds, per dot, a
 * scale and an alpha animator whose listeners store the current value into scales or dotAlphas and
 * request a redraw.
 */
package loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import app.ui.ResourceUtils;

public class CircleDotsDrawable extends BaseAnimationDrawable {

    public final int dotSize;
    public final int radius;
    public float[] scales = new float[]{
            1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f
    };
    public final int[] dotAlphas = new int[]{
            255, 255, 255, 255, 255, 255
    };
    public int[] dotColors;

    public CircleDotsDrawable(Context context, int[] colors, float sizeScale) {
        dotColors = colors;
        // Truncated to whole pixels; for example, if dpToPx gives 18.0 for 9 and 2.0 for 1, a
        // sizeScale of 0.9 yields dotSize (int) 16.2 = 16 and radius (int) 1.8 + 16 = 17.
        dotSize = (int) (ResourceUtils.dpToPx(context, 9.0f) * sizeScale);
        radius = (int) (sizeScale * ResourceUtils.dpToPx(context, 1.0f)) + dotSize;
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> result = new ArrayList<>();
        int[] delays = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};
        // Each dot gets two 1000 ms animators repeating forever, started 120 ms after the previous
        // dot's, so dot 5 begins 600 ms late and the list holds twelve animators.
        for (int i = 0; i < 6; ++i) {
            final int index = i;
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.4f, 1.0f);
            scaleAnimator.setDuration(1000);
            scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnimator.setStartDelay(delays[i]);
            putUpdateListener(scaleAnimator, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });

            ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0, 255);
            alphaAnimator.setDuration(1000);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.setStartDelay(delays[i]);
            putUpdateListener(alphaAnimator, animation -> updateDotAlpha(index, animation));

            result.add(scaleAnimator);
            result.add(alphaAnimator);
        }

        return result;
    }

    public final void updateDotAlpha(int index, ValueAnimator animation) {
        dotAlphas[index] = (int) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void drawDots(Canvas canvas, Paint paint) {
        for (int i = 0; i < 6; i++) {
            canvas.save();
            // Angles run 30, 90, ..., 330 degrees; since canvas y grows downward, 90 places a dot
            // straight below the center.
            Point location = getDotPosition(60 * i + 30);
            canvas.translate(location.x, location.y);
            // Expects at least six entries, each a resolved ARGB color rather than a resource ID.
            paint.setColor(dotColors[i]);
            canvas.drawCircle(0, 0, dotSize / 2f, paint);
            canvas.restore();
        }
    }

    public final Point getDotPosition(double angle) {
        double cx = getWidth() / 2.0;
        double cy = getHeight() / 2.0;

        // Converts degrees to radians: angle 90 gives cos 0 and sin 1, so the point is (cx, cy +
        // radius).
        double angleRadians = angle * Math.PI * 2 / 360;
        float coordX = (float) (cx + radius * Math.cos(angleRadians));
        float coordY = (float) (cy + radius * Math.sin(angleRadians));

        return new Point(coordX, coordY);
    }

    public static final class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
