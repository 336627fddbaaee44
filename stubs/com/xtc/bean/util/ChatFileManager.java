// Stand-in for the host chat app (com.xtc.weichat): where the chat keeps its files.
package com.xtc.bean.util;

import android.os.Environment;
import java.io.File;

public class ChatFileManager {
    public static String getVoiceDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "weichat/voice");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
