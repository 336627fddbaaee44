// Stand-in for the DCC native-code loader (amimo.dcc): its native library is not in the tree, so nothing is loaded and the `external` methods stay unlinked.
package amimo.dcc;

public class DccApplication {
    public static void initDcc() {
    }
}
