// Stand-in for the host chat app (com.xtc.weichat): the chat screen; it shows the open conversation's MsgFragment.
package com.xtc.chat.message.module.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import com.xtc.chat.message.module.view.fragment.MsgFragment;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class ChatActivity extends AppCompatActivity {
    private static final Method ON_CREATE = XposedHelpers.findMethodExact(ChatActivity.class, "onCreate", Bundle.class);
    private static final Method ON_RESUME = XposedHelpers.findMethodExact(ChatActivity.class, "onResume");
    private static final Method ON_ACTIVITY_RESULT = XposedHelpers.findMethodExact(ChatActivity.class, "onActivityResult", int.class, int.class, Intent.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XposedBridge.invokeHooked(ON_CREATE, this, new Object[]{savedInstanceState}, () -> {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MsgFragment()).commitNow();
            }
            return null;
        });
    }

    @Override
    protected void onResume() {
        XposedBridge.invokeHooked(ON_RESUME, this, new Object[0], () -> {
            super.onResume();
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        XposedBridge.invokeHooked(ON_ACTIVITY_RESULT, this, new Object[]{requestCode, resultCode, data}, () -> {
            super.onActivityResult(requestCode, resultCode, data);
            return null;
        });
    }
}
