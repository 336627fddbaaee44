/*
 * Resolves data-binding layouts for the app: only activity_update is known, and it binds to
 * UpdateActivityBindingImpl.
 */
package androidx.databinding;

import android.view.View;

import com.dalretec.weichatpro2.R;

import app.ui.binding.UpdateActivityBindingImpl;

/**
 * The data-binding compiler's per-app mapper (DataBindingUtil creates it): activity_update binds to
 * UpdateActivityBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return layoutId == R.layout.activity_update ? new UpdateActivityBindingImpl(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Views with several roots never get a binding here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag carries a "_0" suffix; any other tag, including one for another layout, maps to
        // 0.
        return "layout/activity_update_0".equals(tag) ? R.layout.activity_update : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
