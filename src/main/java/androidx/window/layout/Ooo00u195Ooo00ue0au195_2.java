package androidx.window.layout;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class Ooo00u195Ooo00ue0au195_2 {
}
