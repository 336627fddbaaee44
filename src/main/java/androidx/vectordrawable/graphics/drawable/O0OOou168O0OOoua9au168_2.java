package androidx.vectordrawable.graphics.drawable;

import android.animation.TypeEvaluator;

/**
 * A TypeEvaluator that blends two packed ARGB ints by mixing the colour channels in linear light,
 * not directly in sRGB.
 */
public class O0OOou168O0OOoua9au168_2 implements TypeEvaluator {
    /**
     * It holds no fields, so one shared instance can serve every animation.
     */
    public static final O0OOou168O0OOoua9au168_2 oOooOęoOooOၑę = new O0OOou168O0OOoua9au168_2();
    public static O0OOou168O0OOoua9au168_2 oOooOęoOooOၑę() {
        return oOooOęoOooOၑę;
    }

    /**
     * Both values must be Integer: anything else throws ClassCastException, and null throws
     * NullPointerException on unboxing.
     */
    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
// convert from sRGB to linear
        float startA = ((((Integer) startValue) >> 24) & 0xff) / 255f;
        // The 0xff mask drops the sign bits that the arithmetic shift copies in, so each channel
        // stays in 0..255.
        float startR = (float) Math.pow(((((Integer) startValue) >> 16) & 0xff) / 255f, 2.2d);
        float startG = (float) Math.pow(((((Integer) startValue) >> 8) & 0xff) / 255f, 2.2d);
        float startB = (float) Math.pow((((Integer) startValue) & 0xff) / 255f, 2.2d);
        // Alpha is read without the 2.2 power, so it is blended linearly as stored.
        float endA = ((((Integer) endValue) >> 24) & 0xff) / 255f;
        float endR = (float) Math.pow(((((Integer) endValue) >> 16) & 0xff) / 255f, 2.2d);
        float endG = (float) Math.pow(((((Integer) endValue) >> 8) & 0xff) / 255f, 2.2d);
        float endB = (float) Math.pow((((Integer) endValue) & 0xff) / 255f, 2.2d);

// interpolate
        float a = startA + t * (endA - startA);
        // The colour channels are mixed after linearising. Black to white at t = 0.5 gives 0.5
        // here.
        float r = startR + t * (endR - startR);
        float g = startG + t * (endG - startG);
        float b = startB + t * (endB - startB);

// convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // Raising to 1/2.2 undoes the earlier power. 0.5 becomes about 0.7297, times 255 is about
        // 186, so the midpoint is 0xFFBABABA rather than 0xFF808080.
        r = (float) Math.pow(r, 1 / 2.2d) * 255f;
        g = (float) Math.pow(g, 1 / 2.2d) * 255f;
        b = (float) Math.pow(b, 1 / 2.2d) * 255f;

        // Shifts bind tighter than |, so the four rounded channels are packed as A, R, G, B. An
        // alpha of 255 makes the int negative, which is the normal ARGB form.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
