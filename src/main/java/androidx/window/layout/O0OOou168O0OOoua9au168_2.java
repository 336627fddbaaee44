package androidx.window.layout;

/**
 * Declares no members and, being abstract, cannot be created with new.
 */
public abstract class O0OOou168O0OOoua9au168_2 {
}
