package androidx.window.layout;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class oOooOu119oOooOu1051u119_2 {
}
