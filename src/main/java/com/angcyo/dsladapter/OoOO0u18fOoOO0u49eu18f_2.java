package com.angcyo.dsladapter;

/**
 * Both callbacks take a single adapter item of type oOooou11aoOooou44eu11a_2.
 */
public interface OoOO0u18fOoOO0u49eu18f_2 {

    void oOooOęoOooOၑę(oOooou11aoOooou44eu11a_2 adapterItem);

    void oOoooĚoOoooюĚ(oOooou11aoOooou44eu11a_2 adapterItem);
}
