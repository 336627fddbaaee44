package androidx.window.layout;

/**
 * The layout info value that O0oOOu172O0oOOu8b2u172_2's callback receives; it declares no members.
 */
public abstract class OoOou192OoOou924u192_2 {
}
