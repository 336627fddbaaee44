/*
 * Binds the update screen to an UpdateViewModel and a version string. Each change sets a bit in
 * dirtyFlags: 1 for progress LiveData, 2 for state LiveData, 4 for version, 8 for view model and
 * 16 for full invalidation. executeBindings takes and clears those bits under the lock. It then
 * recomputes only the view properties whose masks match: 27 for state, 26 for visibility and
 * progress, 20 for version. The cancel and confirm buttons route their clicks back through
 * onItemClick with source ids 2 and 1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dalretec.weichatpro2.R;
import com.dalretec.weichatpro2.ui.widget.scalablecontainer.AppNestedScrollView;

import adapter.TextViewBindings;
import update.UpdateState;
import update.UpdateViewModel;
import listener.ClickListener;

public class UpdateActivityBindingImpl extends UpdateActivityBinding implements ClickListener.ClickCallback {
    // region ViewDataBinding Boilerplate
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two views have ids but no expressions, so mapBindings puts them at slots 9 and 10
        // of the eleven-slot bindings array.
        sViewsWithIds.put(R.id.version_card, 9);
        sViewsWithIds.put(R.id.confirm_card, 10);
    }

    public final AppNestedScrollView nestedScrollView;
    public final TextView progressText;

    public final View.OnClickListener cancelListener;
    public final View.OnClickListener confirmListener;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll replaces it with 16.
     */
    public long dirtyFlags = -1L; // Initialize all flags as dirty

    public UpdateActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    public UpdateActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (MaterialButton) bindings[6],      // cancelButton
                (MaterialButton) bindings[2],      // retryButton
                (MaterialCardView) bindings[10],   // confirmCard
                (TextView) bindings[8],            // statusText
                (LinearProgressIndicator) bindings[7], // progressBar
                (CircularProgressIndicator) bindings[3], // loadingIndicator
                (MaterialButton) bindings[5],      // confirmButton
                (MaterialCardView) bindings[9],    // versionCard
                (TextView) bindings[1]             // versionText
        );

        // Assign fields
        this.cancelButton.setTag(null);
        // Clearing the tags removes the layout's binding markers once the views are mapped. The
        // two cards were found by id, so they are not cleared.
        this.retryButton.setTag(null);
        this.statusText.setTag(null);
        this.nestedScrollView = (AppNestedScrollView) bindings[0];
        this.nestedScrollView.setTag(null);
        this.progressText = (TextView) bindings[4];
        this.progressText.setTag(null);
        this.progressBar.setTag(null);
        this.loadingIndicator.setTag(null);
        this.confirmButton.setTag(null);
        this.versionText.setTag(null);

        // Ties this binding to the root so it can later be looked up from that view.
        setRootTag(root);

        // The second argument is the source id that onItemClick switches on, so it must match the
        // cases there.
        this.cancelListener = new ClickListener(this, 2);
        this.confirmListener = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 16 alone stands for a full rebind, because every mask
            // tested in executeBindings includes it.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field ids match the updateLiveDataRegistration indices used in
            // executeBindings: 0 is progress and 1 is state.
            case 0: return onChangeProgressData((LiveData<Long>) object, fieldId);
            case 1: return onChangeStateData((LiveData<UpdateState>) object, fieldId);
        }
        return false;
    }

    // endregion ViewDataBinding Boilerplate

    @Override
    public void executeBindings() {
        long dirtyFlags;
        long totalSize;
        boolean isDownloadComplete;
        int showRetryButton;
        int showProgressBar;
        int showCircularProgress;
        int percent;
        String statusMsg;

        // The bits are copied and cleared under the lock, so a change flagged after this point
        // schedules a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            totalSize = 0L;
            this.dirtyFlags = 0;
        }

        String versionText = this.version;
        UpdateViewModel viewModel = this.viewModel;
        String formattedStatus = null;
        String progressStatus = null;

        if ((dirtyFlags & 27L) != 0) { // State related logic
            LiveData<UpdateState> state = viewModel != null ? viewModel.getState() : null;
            updateLiveDataRegistration(1, state);
            UpdateState stateValue = state != null ? state.getValue() : null;

            isDownloadComplete = stateValue != null && stateValue.getDownloadComplete();
            if ((dirtyFlags & 27L) != 0) {
                // These extra bits exist only in the local copy. Of them, only 2048 (not complete)
                // is tested later, to decide whether the progress text is needed.
                dirtyFlags |= isDownloadComplete ? 4096L : 2048L;
            }
            if ((dirtyFlags & 26L) != 0) {
                boolean isLoading = false;
                long downloadedSize = 0;
                int minVer = 0, maxVer = 0;
                if (stateValue != null) {
                    downloadedSize = stateValue.getDownloadedSize();
                    totalSize = stateValue.getTotalSize();
                    maxVer = stateValue.getSupportedMaxVer();
                    isLoading = stateValue.isLoading();
                    minVer = stateValue.getSupportedMinVer();
                }

                if ((dirtyFlags & 26L) != 0) {
                    dirtyFlags |= isLoading ? 1280L : 640L;
                }
                boolean hasProgress = downloadedSize > 0;
                // Clamping to at least 1 keeps the division below from dividing by zero when the
                // total size is 0 or unknown.
                long max = Math.max(1L, totalSize);

                // While loading, retry is hidden and the spinner shown.
                showRetryButton = isLoading ? View.INVISIBLE : View.VISIBLE;
                showCircularProgress = isLoading ? View.VISIBLE : View.INVISIBLE;
                // Example: minVer 100 and maxVer 200 give the label followed by "100 ~ 200".
                statusMsg = "新版模块支持的微聊版本：" + minVer + " ~ " + maxVer;

                if ((dirtyFlags & 26L) != 0) {
                    dirtyFlags |= hasProgress ? 64L : 32L;
                }
                showProgressBar = hasProgress ? View.VISIBLE : View.GONE;
                // Example: 512 of 2048 gives 100*512/2048 = 25. With totalSize 0, 300 downloaded
                // gives 30000.
                percent = (int) (100L * downloadedSize / max);
            } else {
                statusMsg = null;
                percent = 0;
                // These zeros are placeholders; they are never applied, because the same mask 26
                // also guards where they are used.
                showProgressBar = 0;
                showCircularProgress = 0;
                showRetryButton = 0;
            }
        } else {
            statusMsg = null;
            percent = 0;
            showProgressBar = 0;
            isDownloadComplete = false;
            showCircularProgress = 0;
            showRetryButton = 0;
        }

        if ((dirtyFlags & 2048L) != 0) {
            LiveData<Long> progressLiveData = viewModel != null ? viewModel.getProgress() : null;
            updateLiveDataRegistration(0, progressLiveData);
            Long progressValue = progressLiveData != null ? progressLiveData.getValue() : null;
            // Built only while the download is not complete. A null progress value is formatted as
            // the text null.
            progressStatus = String.format("已下载：%d%%", progressValue);
        }

        if ((dirtyFlags & 27L) != 0) { // Status text logic
            // A completed download replaces the progress text with the fixed completion label.
            formattedStatus = isDownloadComplete ? "下载完成" : progressStatus;
        }

        if ((dirtyFlags & 16L) != 0) { // Listeners
            this.cancelButton.setOnClickListener(this.cancelListener);
            this.confirmButton.setOnClickListener(this.confirmListener);
        }
        if ((dirtyFlags & 26L) != 0) {
            this.retryButton.setVisibility(showRetryButton);
            // The status text shares the progress bar's visibility, so it is GONE until something
            // has been downloaded.
            this.statusText.setVisibility(showProgressBar);
            TextViewBindings.setText(this.progressText, statusMsg);
            this.progressBar.setProgress(percent);
            this.progressBar.setVisibility(showProgressBar);
            this.loadingIndicator.setVisibility(showCircularProgress);
        }
        if ((dirtyFlags & 27L) != 0) {
            TextViewBindings.setText(this.statusText, formattedStatus);
        }
        if ((dirtyFlags & 20L) != 0) {
            TextViewBindings.setText(this.versionText, versionText);
        }
    }

    @Override
    public void setViewModel(UpdateViewModel viewModel) {
        this.viewModel = viewModel;
         synchronized (this) {
             // Bit 8 falls inside masks 27 and 26, so a new view model recomputes every
             // state-driven view.
             dirtyFlags |= 8L;
         }
         // Property ids 2 and 1 match the ids setVariable accepts.
         notifyPropertyChanged(2);
         super.requestRebind();
    }

    @Override
    public void setVersion(String version) {
         this.version = version;
         synchronized (this) {
             dirtyFlags |= 4L;
         }
         notifyPropertyChanged(1);
         super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the version and id 2 is the view model; other ids return false so the
        // caller knows the variable was not applied.
        if (variableId == 1) {
            setVersion((String) variable);
        } else if (variableId == 2) {
            setViewModel((UpdateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public final boolean onChangeProgressData(LiveData<Long> progress, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; any other id is ignored and reported as
            // unhandled.
            case 0: synchronized(this) { dirtyFlags |= 1L; } return true;
        }
        return false;
    }

    public final boolean onChangeStateData(LiveData<UpdateState> state, int fieldId) {
         switch (fieldId) {
            case 0: synchronized(this) { dirtyFlags |= 2L; } return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            // Source 1 comes from confirmListener and starts the download. Source 2 comes from
            // cancelListener and hides the dialog. With no view model set, the click does nothing.
            case 1:
                UpdateViewModel updateViewModel = this.viewModel;
                if (updateViewModel != null) {
                    updateViewModel.startDownload();
                    return;
                }
                return;
            case 2:
                UpdateViewModel updateViewModel2 = this.viewModel;
                if (updateViewModel2 != null) {
                    updateViewModel2.hideDialog();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
