package androidx.window.layout;

/**
 * Takes a tracker of type OoO0u18aOoO0u458u18a_2 and returns one of the same type.
 */
public interface OoO0ou18bOoO0ou1efu18b_2 {
    OoO0u18aOoO0u458u18a_2 oOooOęoOooOၑę(OoO0u18aOoO0u458u18a_2 tracker);
}
