// Stand-in for the host chat app (com.xtc.weichat): writing a group notice; tapping the content asks voice input for the text.
package com.xtc.chat.group.module.groupnotice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;
import java.lang.reflect.Method;

public class AddNoticeActivity extends AppCompatActivity {
    private static final Method INIT_VIEW = XposedHelpers.findMethodExact(AddNoticeActivity.class, "initView");
    private static final int REQUEST_VOICE_TO_WORD = 2;
    private LinearLayout llNoticeContent;
    private TextView tvNoticeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        XposedBridge.invokeHooked(INIT_VIEW, this, new Object[0], () -> {
            llNoticeContent = new LinearLayout(this);
            tvNoticeContent = new TextView(this);
            llNoticeContent.addView(tvNoticeContent);
            setContentView(llNoticeContent);
            llNoticeContent.setOnClickListener(v ->
                    startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), REQUEST_VOICE_TO_WORD));
            return null;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VOICE_TO_WORD && resultCode == Activity.RESULT_OK && data != null) {
            tvNoticeContent.setText(data.getStringExtra("VoiceToWord"));
        }
    }
}
