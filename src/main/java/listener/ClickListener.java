/*
 * Adapts View.OnClickListener to a shared callback. Each instance carries a fixed id and forwards
 * every click with it, so one ClickCallback can tell several buttons apart.
 */
package listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ClickCallback callback;
    public final int position;

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The stored position is passed as the source id, along with the clicked view.
        callback.onItemClick(position, view);
    }

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }
}
