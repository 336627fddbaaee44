package androidx.window.layout;

import android.content.Context;

/**
 * The tracker that Oo0oOu186Oo0oOu842u186_2 gets from the companion for a context.
 */
public interface OoO0u18aOoO0u458u18a_2 {
    oOooOu119oOooOu1051u119_2 oOooOęoOooOၑę = context -> new OoO0u18aOoO0u458u18a_2() {
    };

    interface oOooOu119oOooOu1051u119_2 {
        OoO0u18aOoO0u458u18a_2 oOooOęoOooOၑę(Context context);
    }
}
