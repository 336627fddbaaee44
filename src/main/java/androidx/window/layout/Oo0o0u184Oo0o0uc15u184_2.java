package androidx.window.layout;

import android.app.Activity;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * Registration takes an Executor, so the listener runs on whatever thread that executor picks.
 */
public interface Oo0o0u184Oo0o0uc15u184_2 {
    void oOoooĚoOoooюĚ(final Activity activity,
                      final Executor executor,
                      final Consumer<WindowLayoutInfo> listener);

    /**
     * Takes only the listener, with no activity or executor.
     */
    void oOooOęoOooOၑę(final Consumer<WindowLayoutInfo> listener);
}
