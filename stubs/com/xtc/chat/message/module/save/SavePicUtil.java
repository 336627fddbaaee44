// Stand-in for the host chat app (com.xtc.weichat): a picture can be saved when its file is on the device.
package com.xtc.chat.message.module.save;

import android.content.Context;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.msg.bean.PhotoMsg;
import java.io.File;

public class SavePicUtil {
    public static boolean isSupportSave(Context context, ChatMsg chatMsg) {
        return chatMsg instanceof PhotoMsg && ((PhotoMsg) chatMsg).getLocalPath() != null
                && new File(((PhotoMsg) chatMsg).getLocalPath()).exists();
    }
}
