package com.dalretec.weichatpro2.ui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalretec.weichatpro2.R;

import app.theme.colors.ColorPalettes;
import app.ui.ButtonDrawables;

/**
 * Long pill-shaped button (layout layout_solid_btn) with a gradient from the bgColorArray colours.
 */
public class LongSolidButton extends FrameLayout {
    public final TextView tv;
    public final int[] colors;

    public LongSolidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_solid_btn, this, true);
        tv = findViewById(R.id.tv_long_solid_btn);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LongSolidButton);
        int arrayRes = ta.getResourceId(R.styleable.LongSolidButton_bgColorArray, 0);
        ta.recycle();
        if (arrayRes == 0) {
            colors = ColorPalettes.blueColors;
        } else {
            TypedArray array = getResources().obtainTypedArray(arrayRes);
            colors = new int[]{array.getResourceId(0, 0), array.getResourceId(1, 0)};
            array.recycle();
        }
        setClickable(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setBackground(ButtonDrawables.createPillDrawable(getContext(), w, h, colors));
    }
}
