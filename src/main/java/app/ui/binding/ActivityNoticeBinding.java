/*
 * Inflates the notice screen layout and looks up its progress indicator, list, swipe-refresh
 * container and toolbar once. These views are kept as public fields, and getRoot returns the
 * inflated root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dalretec.weichatpro2.R;

public final class ActivityNoticeBinding implements ViewBinding {
    private final View rootView;
    public final LinearProgressIndicator progressIndicator;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final MaterialToolbar toolbar;

    private ActivityNoticeBinding(View rootView) {
        this.rootView = rootView;
        this.progressIndicator = rootView.findViewById(R.id.progressIndicator);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        // Each field comes from findViewById, so it is null when activity_notice has no view with
        // that id.
        this.toolbar = rootView.findViewById(R.id.toolbar);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityNoticeBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent means the root gets no layout parameters from its XML. The
        // caller attaches it, for example through setContentView.
        return new ActivityNoticeBinding(inflater.inflate(R.layout.activity_notice, null, false));
    }
}
