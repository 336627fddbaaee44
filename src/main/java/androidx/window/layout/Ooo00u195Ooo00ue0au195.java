package androidx.window.layout;

/**
 * Holds the listener type that Oo0o0u184Oo0o0uc15u184_2 registers.
 */
public abstract class Ooo00u195Ooo00ue0au195 {
    public interface oOooOu119oOooOu1051u119_2 {
    }
}
