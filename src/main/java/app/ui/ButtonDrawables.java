/*
 * Builds vertical two-color gradient drawables for button backgrounds and wraps them in
 * press-aware state lists. Methods that take a Context treat colors as resource IDs and sizes as
 * dp, then resolve and convert them through ResourceUtils. Methods without one take color values
 * and pixels. Every path ends in buildGradientDrawable. The pressed look is a LayerDrawable with
 * the main gradient underneath and a full-size shadow gradient on top. createStateList pairs that
 * with the plain gradient for the normal state.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import app.theme.colors.ColorPalettes;

public abstract class ButtonDrawables {

    /**
     * 创建一个支持状态的渐变按钮
     * 外层用于正常态，内层用于按压态
     */
    public static Drawable createButtonBackground(
            Context context,
            int[] colors,
            int[] shadowColors,
            int cornerRadiusDp
    ) {
        // The shape is OVAL with a 2r by 2r intrinsic size, so it is a circle: cornerRadiusDp 24
        // gives a 48 by 48 dp circle. GradientDrawable honors corner radii only for RECTANGLE, so
        // the radii passed below don't change the oval.
        int widthDp = cornerRadiusDp * 2;
        int heightDp = cornerRadiusDp * 2;

        // colors holds color resource IDs, not color values. Only the first two entries are read,
        // so it needs at least two.
        int color1 = colors[0];
        int color2 = colors[1];

        Drawable outer = createGradientWithRadii(
                context,
                GradientDrawable.OVAL,
                color1,
                color2,
                cornerRadiusDp,
                cornerRadiusDp,
                widthDp, heightDp
        );

        // The pressed version is the same circle with the shadowColors gradient layered over the
        // main one. shadowColors must also hold two resource IDs.
        Drawable inner = createUniformLayeredGradient(
                context,
                GradientDrawable.OVAL,
                colors,
                shadowColors,
                cornerRadiusDp ,
                cornerRadiusDp ,
                widthDp,
                heightDp
        );

        return createStateList(outer, inner);
    }

    /**
     * StateListDrawable uses the first entry whose state set matches, and the empty set matches
     * every state. The pressed entry therefore has to be added first; in the other order, inner
     * would never show.
     */
    public static StateListDrawable createStateList(Drawable outer, Drawable inner) {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, inner);
        stateDrawable.addState(new int[]{}, outer);
        return stateDrawable;
    }

    /**
     * 创建一个药丸形按钮背景（支持按压态）
     */
    public static Drawable createPillDrawable(
            Context context,
            int widthPx,
            int heightPx,
            int[] colors
    ) {
        // For example, heightPx 48 gives 24 px on every corner, so both short ends become full
        // semicircles whatever the width. The radii are already pixels and go straight to
        // buildGradientDrawable.
        float radiusPx = heightPx / 2f; // 药丸形：角半径 = 高度的一半
        float[] radii = new float[]{
                radiusPx, radiusPx, // top-left
                radiusPx, radiusPx, // top-right
                radiusPx, radiusPx, // bottom-right
                radiusPx, radiusPx  // bottom-left
        };

        // A non-null context is needed for the IDs to become colors; otherwise resolveColors
        // passes them through unchanged.
        int[] resolvedColors = ResourceUtils.resolveColors(context,colors);
        int[] resolvedShadowColors = ResourceUtils.resolveColors(context, ColorPalettes.shadowColors);

        Drawable outerDrawable = buildGradientDrawable(
                GradientDrawable.RECTANGLE,
                resolvedColors[0],
                resolvedColors[1],
                radii,
                widthPx,
                heightPx
        );

        Drawable pressedDrawable = createLayeredGradientFromColors(
                GradientDrawable.RECTANGLE,
                resolvedColors,
                resolvedShadowColors,
                radii,
                radii,
                widthPx,
                heightPx
        );

        return createStateList(outerDrawable, pressedDrawable);
    }

    public static Drawable createUniformLayeredGradient(
            Context context,
            int shape,
            int[] gradientColors,
            int[] shadowGradientColors,
            int cornerRadiusDp,
            int shadowCornerRadiusDp,
            int widthDp,
            int heightDp
    ) {
        // shadowCornerRadiusDp fills all eight slots of the shadow layer's radii. Both radius
        // arrays are in dp.
        float cornerDp = cornerRadiusDp;
        // The eight entries are four (x, y) radius pairs in GradientDrawable order: top-left,
        // top-right, bottom-right, bottom-left. Equal values give evenly rounded corners.
        float[] outerRadii = new float[]{cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp, cornerDp};
        float shadowCornerDp = shadowCornerRadiusDp;
        float[] innerRadii = new float[]{shadowCornerDp, shadowCornerDp, shadowCornerDp, shadowCornerDp, shadowCornerDp, shadowCornerDp, shadowCornerDp, shadowCornerDp};
        return createLayeredGradient(context, shape, gradientColors, shadowGradientColors, outerRadii, innerRadii, widthDp, heightDp);
    }

    /**
     * 创建一个垂直渐变背景，并叠加一层阴影渐变
     *
     * @param context       上下文
     * @param shape         Drawable 形状（如 GradientDrawable.RECTANGLE）
     * @param outerColors   主渐变的颜色资源 [top, bottom]
     * @param shadowColors  阴影渐变的颜色资源 [top, bottom]
     * @param outerRadius   主渐变的角半径 (dp)
     * @param innerRadius   阴影渐变的角半径 (dp)
     * @param widthDp       背景宽度 (dp)
     * @param heightDp      背景高度 (dp)
     * @return 可用于按钮背景的 Drawable
     */
    public static Drawable createLayeredGradient(
            Context context,
            int shape,
            int[] outerColors,
            int[] shadowColors,
            float[] outerRadius,
            float[] innerRadius,
            int widthDp,
            int heightDp
    ) {
        // 构建两个渐变层
        Drawable[] layers = new Drawable[2];
        // Each layer gets the same dp size and reads only indexes 0 and 1 of its color array.
        layers[0] = createGradientDrawableFromContext(context, shape, outerColors[0], outerColors[1], outerRadius, widthDp, heightDp);
        layers[1] = createGradientDrawableFromContext(context, shape, shadowColors[0], shadowColors[1], innerRadius, widthDp, heightDp);

        // LayerDrawable draws layers in array order, so the shadow gradient at index 1 paints over
        // the main one. Zero insets make it cover the full bounds.
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(1, 0, 0, 0, 0);
        return layerDrawable;
    }

    //根据颜色创建叠层渐变
    public static Drawable createLayeredGradientFromColors(
            int shape,
            int[] gradientColors,
            int[] shadowColors,
            float[] cornerRadii,
            float[] shadowCornerRadii,
            int widthPx,
            int heightPx
    ) {
        // The layering is the same as in createLayeredGradient, but the colors must already be
        // color values and the radii and size already pixels, since nothing here converts them.
        Drawable[] layers = new Drawable[2];

        // 底层：主渐变
        layers[0] = buildGradientDrawable(shape, gradientColors[0], gradientColors[1], cornerRadii, widthPx, heightPx);

        // 顶层：阴影渐变
        layers[1] = buildGradientDrawable(shape, shadowColors[0], shadowColors[1], shadowCornerRadii, widthPx, heightPx);

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(1, 0, 0, 0, 0);
        return layerDrawable;
    }

    //创建渐变的GradientDrawable
    public static GradientDrawable createGradientDrawableFromContext(
            Context context,
            int shape,
            int resIdColor1,
            int resIdColor2,
            float[] cornerRadiiDp,
            int widthDp,
            int heightDp
    ) {
        // ResourceUtils.getColor falls back to white when the context is null or the ID is 0.
        int color1 = ResourceUtils.getColor(context, resIdColor1);
        int color2 = ResourceUtils.getColor(context, resIdColor2);

        // Radii and size are rounded to whole pixels: 8 dp at density 2.75 is 22.0, plus 0.5,
        // which truncates to 22 px.
        float[] radii = ResourceUtils.dpToPxArray(context, cornerRadiiDp);
        int width = ResourceUtils.dpToPx(context, widthDp);
        int height = ResourceUtils.dpToPx(context, heightDp);

        return buildGradientDrawable(shape, color1, color2, radii, width, height);
    }

    //创建渐变的GradientDrawable
    public static GradientDrawable buildGradientDrawable(
            int shape,
            int color1,
            int color2,
            float[] cornerRadii,
            int widthPx,
            int heightPx
    ) {
        GradientDrawable drawable = new GradientDrawable();
        // TOP_BOTTOM puts color1 at the top edge and color2 at the bottom. setSize only sets the
        // intrinsic size; the drawn size follows the bounds the drawable receives.
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(new int[]{color1, color2});
        drawable.setShape(shape);
        drawable.setCornerRadii(cornerRadii);
        drawable.setSize(widthPx, heightPx);
        return drawable;
    }

    /**
     * 创建一个支持渐变的 GradientDrawable
     *
     * @param context     上下文
     * @param shape       Drawable 形状（如 GradientDrawable.RECTANGLE）
     * @param color1Res   渐变起始颜色资源 ID
     * @param color2Res   渐变结束颜色资源 ID
     * @param leftCornerDp 左上、左下两角的角半径 (dp)
     * @param rightCornerDp 右上、右下两角的角半径 (dp)
     * @param widthDp     背景宽度 (dp)
     * @param heightDp    背景高度 (dp)
     * @return 可设置为 ImageView、按钮背景等的 Drawable
     */
    public static GradientDrawable createGradientWithRadii(
            Context context,
            int shape,
            int color1Res,
            int color2Res,
            float leftCornerDp,
            float rightCornerDp,
            int widthDp,
            int heightDp
    ) {
        // For example, leftCornerDp 0 with rightCornerDp 16 gives a square left edge and a rounded
        // right end.
        float[] cornerRadii = new float[]{
                leftCornerDp, leftCornerDp,         // 左上
                rightCornerDp, rightCornerDp,      // 右上
                rightCornerDp, rightCornerDp,       // 右下
                leftCornerDp, leftCornerDp          // 左下
        };



        return createGradientDrawableFromContext(context, shape, color1Res, color2Res, cornerRadii, widthDp, heightDp);
    }

}
