package androidx.databinding;

/**
 * Obfuscator filler class like its namesakes in the other packages; its one method does nothing.
 */
public abstract class O0O0ou166O0O0ou8bcu166_2 {
    public static void oOOooşoOOooವş() {
    }
}
