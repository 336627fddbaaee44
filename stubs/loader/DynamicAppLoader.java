// Stand-in for the protection shell's app loader that ships with the DCC native code (not in the tree): there is no packed app to attach.
package loader;

import android.content.Context;

public class DynamicAppLoader {
    public static void attachBaseContext(Context context) {
    }
}
