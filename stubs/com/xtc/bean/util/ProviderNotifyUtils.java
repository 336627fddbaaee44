// Stand-in for the host chat app (com.xtc.weichat): tells observers of the conversation provider that conversations changed.
package com.xtc.bean.util;

import android.content.Context;
import android.net.Uri;

public class ProviderNotifyUtils {
    public static final Uri CONVERSATION_URI = Uri.parse("content://com.xtc.weichat.provider/conversation");

    public static void notifyAllConversationChange(Context context) {
        context.getContentResolver().notifyChange(CONVERSATION_URI, null);
    }
}
