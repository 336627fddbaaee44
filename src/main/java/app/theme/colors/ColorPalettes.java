/*
 * Holds named pairs of color resource IDs as shared static arrays on an abstract class, so callers
 * read them as ColorPalettes.xxxColors without creating an instance. Each entry is an R.color ID,
 * not an ARGB value, so it has to be resolved through a Context before it is given to a Paint.
 */
package app.theme.colors;

import com.dalretec.weichatpro2.R;

public abstract class ColorPalettes {
    public static final int[] fireColors = new int[]{
            R.color.color_ff6029,
            R.color.color_ff3535,
    };

    public static final int[] greenColors = new int[]{
            R.color.color_55dd7b,
            R.color.color_0ab158,
    };

    public static final int[] darkGrayColors = new int[]{
            R.color.color_373737,
            R.color.color_333333
    };

    public static final int[] grayColors = new int[]{
            R.color.color_555555,
            R.color.color_444444
    };

    public static final int[] whiteColors = new int[]{
            R.color.color_fafafa,
            R.color.color_eeeeee
    };

    public static final int[] amberColors = new int[]{
            R.color.color_ffa200,
            R.color.color_ff9500
    };

    public static final int[] purpleColors = new int[]{
            R.color.color_E66195fc,
            R.color.color_E65c45fe,
    };

    public static final int[] blueColors = new int[]{
            R.color.color_2bdbff,
            R.color.color_1794fa,
    };
    /**
     * The last three palettes list the same ID in both slots, so code reading index 0 and index 1
     * gets one flat color.
     */
    public static final int[] shadowColors = new int[]{
            R.color.color_4d000000,
            R.color.color_4d000000,
    };
    public static final int[] charcoalColors = new int[]{
            R.color.color_2f2f2f,
            R.color.color_2f2f2f,
    };
    public static final int[] graphiteColors = new int[]{
            R.color.color_2a2b2c,
            R.color.color_2a2b2c,
    };
}
