// Stand-in for the host chat app (com.xtc.weichat): the MD5 (hex) of a shared photo's file, null when the file is not here.
package com.xtc.deal.message.helper;

import com.xtc.msg.bean.PhotoMsg;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

public class ScreenshotMd5Helper {
    public static String getSharePhotoMd5(PhotoMsg photoMsg) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(new File(photoMsg.getLocalPath()).toPath()));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
