package com.dalretec.weichatpro2.ui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.theme.colors.ColorPalettes;
import app.ui.ButtonDrawables;

/**
 * Round icon button: the icon sits on an oval gradient of a ColorPalettes pair, darker while
 * pressed.
 */
public class IconButton extends AppCompatImageView {

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconTint(int[] colors) {
        setBackground(ButtonDrawables.createButtonBackground(getContext(), colors, ColorPalettes.shadowColors, 20));
    }
}
