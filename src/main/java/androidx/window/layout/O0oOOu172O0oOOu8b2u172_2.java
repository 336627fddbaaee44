package androidx.window.layout;

import android.app.Activity;

/**
 * The two Activity methods take the activity, and the listener is passed in separately.
 */
public interface O0oOOu172O0oOOu8b2u172_2 {
    void oOoOŞoOoO๓Ş(Activity activity);

    void oOooOęoOooOၑę(Activity activity);

    void oOoooĚoOoooюĚ(oOooOu119oOooOu1051u119_2 listener);

    /**
     * Callback that receives the activity together with its layout info value.
     */
    interface oOooOu119oOooOu1051u119_2 {
        void oOooOęoOooOၑę(Activity activity, WindowLayoutInfo layoutInfo);
    }
}
