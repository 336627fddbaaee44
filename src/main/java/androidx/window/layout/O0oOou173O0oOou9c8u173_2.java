package androidx.window.layout;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class O0oOou173O0oOou9c8u173_2 {
}
