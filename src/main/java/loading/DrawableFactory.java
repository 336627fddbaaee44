/*
 * Builds a looping frame animation of six dot-circle frames from one color resource. The color is
 * resolved once and split into six alpha levels, and each frame gets a rotated copy of that ramp,
 * so the brightest dot steps around the circle. createDrawable fixes the size scale at 0.9 and
 * each frame at 100 ms, giving a 600 ms cycle.
 */
package loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.dalretec.weichatpro2.R;

import app.ui.ResourceUtils;

public class DrawableFactory {

    public final Context context;

    public DrawableFactory(Context context) {
        this.context = context;
    }

    public AnimationDrawable createDefaultDrawable() {
        return createDrawable(R.color.gray);
    }

    public AnimationDrawable createDrawable(int color) {
        final float sizeScale = 0.9f;
        final int durationPerFrame = 100;
        return buildAnimation(color, sizeScale, durationPerFrame);
    }

    public final void addDotFrame(int[] colors, AnimationDrawable animation, float sizeScale, int durationMillis) {
        Drawable frame = new CircleDotsDrawable(context, colors, sizeScale);
        animation.addFrame(frame, durationMillis);
    }

    public AnimationDrawable buildAnimation(int color, float sizeScale, int durationMillis) {
        // Only red, green and blue are kept; the resource's own alpha is replaced by the levels
        // below.
        int resolved = ResourceUtils.getColor(context, color);
        int r = Color.red(resolved);
        int g = Color.green(resolved);
        int b = Color.blue(resolved);

        // Alpha 102 of 255 is 40 percent, matching the name; the other levels follow the same
        // scale, e.g. 0x40 = 64 is 25 percent.
        int p40 = Color.argb(102, r, g, b);
        int p50 = Color.argb(0x80, r, g, b);
        int p65 = Color.argb(166, r, g, b);
        int p85 = Color.argb(217, r, g, b);
        int p100 = Color.argb(0xff, r, g, b);
        int p25 = Color.argb(0x40, r, g, b);

        // each frame shifts the alpha ramp by one dot
        int[] colors1 = new int[]{p50, p65, p85, p100, p25, p40};
        // The full-alpha dot sits at index 3, 4 and 5 in the first three frames and at index 0 in
        // the fourth, that is at 210, 270, 330 then 30 degrees, moving 60 degrees clockwise on
        // screen per frame.
        int[] colors2 = new int[]{p40, p50, p65, p85, p100, p25};
        int[] colors3 = new int[]{p25, p40, p50, p65, p85, p100};
        int[] colors4 = new int[]{p100, p25, p40, p50, p65, p85};
        int[] colors5 = new int[]{p85, p100, p25, p40, p50, p65};
        int[] colors6 = new int[]{p65, p85, p100, p25, p40, p50};

        AnimationDrawable animation = new AnimationDrawable();
        addDotFrame(colors1, animation, sizeScale, durationMillis);
        addDotFrame(colors2, animation, sizeScale, durationMillis);
        addDotFrame(colors3, animation, sizeScale, durationMillis);
        addDotFrame(colors4, animation, sizeScale, durationMillis);
        addDotFrame(colors5, animation, sizeScale, durationMillis);
        addDotFrame(colors6, animation, sizeScale, durationMillis);
        animation.setOneShot(false);
        return animation;
    }
}
