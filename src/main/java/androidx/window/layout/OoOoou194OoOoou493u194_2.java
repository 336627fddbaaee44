package androidx.window.layout;

/**
 * Declares no methods, so any class can implement it.
 */
public interface OoOoou194OoOoou493u194_2 {
}
