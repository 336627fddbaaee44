package androidx.vectordrawable.graphics.drawable;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public abstract class O00oou165O00oou4c2u165_2 {

    /**
     * Throws Resources.NotFoundException when id does not name an interpolator or animation
     * resource that the context can resolve.
     */
    public static Interpolator oOooOęoOooOၑę(Context context, int id) {
        return AnimationUtils.loadInterpolator(context, id);
    }
}
