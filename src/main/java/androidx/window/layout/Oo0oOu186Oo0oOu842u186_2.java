package androidx.window.layout;

import android.content.Context;

/**
 * The static block reads the companion field so that OoO0u18aOoO0u458u18a_2 is initialised before
 * the first call here.
 */
public abstract class Oo0oOu186Oo0oOu842u186_2 {
    static {
        // 触发类初始化
        OoO0u18aOoO0u458u18a_2.oOooOu119oOooOu1051u119_2 companion = OoO0u18aOoO0u458u18a_2.oOooOęoOooOၑę;
    }

    /**
     * Hands the context to the companion object and returns whatever instance it yields.
     */
    public static OoO0u18aOoO0u458u18a_2 oOooOęoOooOၑę(Context context) {
        return OoO0u18aOoO0u458u18a_2.oOooOęoOooOၑę.oOooOęoOooOၑę(context);
    }
}
