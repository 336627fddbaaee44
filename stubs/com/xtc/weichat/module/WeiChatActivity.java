// Stand-in for the host chat app (com.xtc.weichat): the chat app's launcher screen.
package com.xtc.weichat.module;

import androidx.appcompat.app.AppCompatActivity;

public class WeiChatActivity extends AppCompatActivity {
}
