package androidx.window.layout;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class oOoOu15eoOoOue53u15e_2 {
}
