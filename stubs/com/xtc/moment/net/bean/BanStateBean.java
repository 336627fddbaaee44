// Stand-in for the host chat app (com.xtc.weichat): whether the account is banned from posting to the friends' circle.
package com.xtc.moment.net.bean;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class BanStateBean {
    private static final Method GET_BANNED_TO_POST = XposedHelpers.findMethodExact(BanStateBean.class, "getBannedToPost");
    private boolean bannedToPost;

    public boolean getBannedToPost() { return (boolean) XposedBridge.invokeHooked(GET_BANNED_TO_POST, this, new Object[0], () -> bannedToPost); }
    public void setBannedToPost(boolean bannedToPost) { this.bannedToPost = bannedToPost; }
}
