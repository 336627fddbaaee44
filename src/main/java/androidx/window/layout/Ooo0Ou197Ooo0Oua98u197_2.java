package androidx.window.layout;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Ooo0Ou197Ooo0Oua98u197_2 {
}
