// Stand-in for the host chat app (com.xtc.weichat): file checks.
package com.xtc.utils.storage;

import java.io.File;

public class FileUtils {
    public static boolean b(String path) {
        return path != null && new File(path).exists();
    }
}
