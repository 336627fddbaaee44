// Stand-in for the host chat app (com.xtc.weichat): the result of checking a file to save (0 means it can be saved).
package com.xtc.chat.message.module.save.download;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;
public class CheckResult {
    private static final Method GET_FILE_STATUS = XposedHelpers.findMethodExact(CheckResult.class, "getFileStatus");
    private int fileStatus;

    public int getFileStatus() { return (int) XposedBridge.invokeHooked(GET_FILE_STATUS, this, new Object[0], () -> fileStatus); }
    public void setFileStatus(int fileStatus) { this.fileStatus = fileStatus; }
}
