package com.dalretec.weichatpro2.ui.widget.scalablecontainer;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list layout whose items shrink as they near the top or bottom edge.
 */
public class ScaleEdgeLayoutManager extends LinearLayoutManager {
    private static final float MIN_SCALE = 0.8f;

    public ScaleEdgeLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    public void scaleChildren() {
        float edge = getHeight() / 6f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float center = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float distance = Math.max(0f, Math.min(center, getHeight() - center));
            float scale = edge <= 0 || distance >= edge ? 1f : MIN_SCALE + (1f - MIN_SCALE) * distance / edge;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
