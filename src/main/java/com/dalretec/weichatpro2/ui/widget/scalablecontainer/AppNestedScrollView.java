package com.dalretec.weichatpro2.ui.widget.scalablecontainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.dalretec.weichatpro2.R;

import app.ui.TypedArrayUtils;
import app.ui.ViewProperties;

/**
 * NestedScrollView that follows a pull past its start or end edge and springs back on release.
 */
public class AppNestedScrollView extends NestedScrollView {
    public final boolean enableStart;
    public final boolean enableEnd;
    private float lastY;

    public AppNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppNestedScrollView);
        enableStart = TypedArrayUtils.getBooleanOrDefault(ta, R.styleable.AppNestedScrollView_ansv_enable_start, true);
        enableEnd = TypedArrayUtils.getBooleanOrDefault(ta, R.styleable.AppNestedScrollView_ansv_enable_end, true);
        ta.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if ((enableStart && dy > 0 && !canScrollVertically(-1)) || (enableEnd && dy < 0 && !canScrollVertically(1))) {
                    setTranslationY(getTranslationY() + dy / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY() != 0) new SpringAnimation(this, ViewProperties.TRANSLATION_Y, 0f).start();
                break;
        }
        return super.onTouchEvent(ev);
    }
}
