/*
 * Base data-binding type for the update screen layout. It holds the nine views the layout exposes
 * and two bound variables, a view model and a version string. Subclasses implement the setters and
 * the actual binding. The static inflate methods inflate R.layout.activity_update through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.dalretec.weichatpro2.R;

import update.UpdateViewModel;

public abstract class UpdateActivityBinding extends ViewDataBinding {
    public final MaterialButton cancelButton;
    public final MaterialCardView confirmCard;
    public final MaterialButton confirmButton;
    public final CircularProgressIndicator loadingIndicator;
    public final LinearProgressIndicator progressBar;
    public final MaterialButton retryButton;
    public final TextView statusText;
    public final MaterialCardView versionCard;
    public final TextView versionText;

    /**
     * The implementation reads this when it rebinds, so assign it through setViewModel, which
     * flags the change, rather than directly.
     */
    public UpdateViewModel viewModel;

    /**
     * Text for versionText. Like viewModel, set it through setVersion so a rebind is requested.
     */
    public String version;

    public UpdateActivityBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton cancelButton, MaterialButton retryButton,
            MaterialCardView confirmCard, TextView statusText, LinearProgressIndicator progressBar,
            CircularProgressIndicator loadingIndicator, MaterialButton confirmButton, MaterialCardView versionCard,
            TextView versionText) {
        // localFieldCount tells the base class how many observable fields (here LiveData) the
        // binding may register, indexed from zero.
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.retryButton = retryButton;
        this.confirmCard = confirmCard;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.loadingIndicator = loadingIndicator;
        this.confirmButton = confirmButton;
        this.versionCard = versionCard;
        this.versionText = versionText;
    }

    public abstract void setViewModel(UpdateViewModel viewModel);

    public abstract void setVersion(String version);

    public static UpdateActivityBinding inflate(LayoutInflater layoutInflater) {
        // The default component is fetched but not used, and null is passed on as the binding
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static UpdateActivityBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Inflates with no parent and without attaching (null, false), so the caller has to attach
        // the returned root view itself.
        return (UpdateActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_update, null, false, bindingComponent);
    }
}
