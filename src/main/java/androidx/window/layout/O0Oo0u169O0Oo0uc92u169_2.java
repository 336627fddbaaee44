package androidx.window.layout;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class O0Oo0u169O0Oo0uc92u169_2 {
}
