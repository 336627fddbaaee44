/*
 * Declares a singleton whose five methods are all native, taking byte arrays or a Context and
 * returning a boolean or a String. expectedHash is computed once, when the class initialises, by
 * passing a hex literal to HexCodec.hexToString2.
 */
package crypto;

import android.content.Context;

public final class NativeVerifier {
    public static final NativeVerifier INSTANCE = new NativeVerifier();
    public static final String expectedHash = HexCodec.INSTANCE.hexToString2("42303A38383A31433A33383A42383A45303A35443A34313A41393A32423A46363A32363A44413A31323A36373A30433A33433A43453A33453A3041");

    private final native boolean O000oŠO000o͗Š(byte[] data);

    private final native boolean oOoOŞoOoO๓Ş(Context context);

    private final native String oOooOęoOooOၑę(byte[] data);

    public final native boolean oOOooşoOOooವş(Context context);

    public final native boolean oOoooĚoOoooюĚ(Context context);
}
