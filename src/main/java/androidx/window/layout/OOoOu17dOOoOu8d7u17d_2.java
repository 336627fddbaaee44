package androidx.window.layout;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class OOoOu17dOOoOu8d7u17d_2 {
}
