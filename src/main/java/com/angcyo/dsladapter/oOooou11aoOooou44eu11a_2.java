package com.angcyo.dsladapter;

/**
 * The adapter item that OoOO0u18fOoOO0u49eu18f_2's callbacks take; it declares no members.
 */
public abstract class oOooou11aoOooou44eu11a_2 {
}
