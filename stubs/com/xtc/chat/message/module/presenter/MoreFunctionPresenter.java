// Stand-in for the host chat app (com.xtc.weichat): builds the items of the chat's more-function panel.
package com.xtc.chat.message.module.presenter;

import com.xtc.data.emoji.bean.DbChatEmoji;
import java.util.ArrayList;
import java.util.List;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class MoreFunctionPresenter {
    private static final Method GET_OTHER_FUNCTION_EMOJI_LIST = XposedHelpers.findMethodExact(MoreFunctionPresenter.class, "getOtherFunctionEmojiList", boolean.class);
    public static final int FUNC_LOCATION = 1;
    public static final int FUNC_AI = 2;

    public static DbChatEmoji getEmoji(int showType) {
        DbChatEmoji emoji = new DbChatEmoji();
        emoji.setShowType(showType);
        emoji.setName(showType == FUNC_LOCATION ? "位置" : showType == FUNC_AI ? "AI" : null);
        return emoji;
    }

    public List<DbChatEmoji> getOtherFunctionEmojiList(boolean showAi) {
        return (List<DbChatEmoji>) XposedBridge.invokeHooked(GET_OTHER_FUNCTION_EMOJI_LIST, this, new Object[]{showAi}, () -> {
            List<DbChatEmoji> list = new ArrayList<>();
            list.add(getEmoji(FUNC_LOCATION));
            if (showAi) list.add(getEmoji(FUNC_AI));
            return list;
        });
    }
}
