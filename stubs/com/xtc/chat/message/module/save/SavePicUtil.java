// Stand-in for the host chat app (com.xtc.weichat): a picture can be saved when its file is on the device.
package com.xtc.chat.message.module.save;

import android.content.Context;
import com.xtc.bean.msg.ChatMsg;
import com.xtc.msg.bean.PhotoMsg;
import java.io.File;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class SavePicUtil {
    private static final Method IS_SUPPORT_SAVE = XposedHelpers.findMethodExact(SavePicUtil.class, "isSupportSave", Context.class, ChatMsg.class);

    public static boolean isSupportSave(Context context, ChatMsg chatMsg) {
        return (boolean) XposedBridge.invokeHooked(IS_SUPPORT_SAVE, null, new Object[]{context, chatMsg}, () -> chatMsg instanceof PhotoMsg && ((PhotoMsg) chatMsg).getLocalPath() != null
                && new File(((PhotoMsg) chatMsg).getLocalPath()).exists());
    }
}
