package androidx.window.layout;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class oOOoou15foOOooucb5u15f_2 {
}
