package androidx.window.layout;

/**
 * Takes a tracker of type WindowInfoTracker and returns one of the same type.
 */
public interface OoO0ou18bOoO0ou1efu18b_2 {
    WindowInfoTracker oOooOęoOooOၑę(WindowInfoTracker tracker);
}
