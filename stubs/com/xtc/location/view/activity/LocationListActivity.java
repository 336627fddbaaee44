// Stand-in for the host chat app (com.xtc.weichat): the location function's screen.
package com.xtc.location.view.activity;

import androidx.appcompat.app.AppCompatActivity;

public class LocationListActivity extends AppCompatActivity {
}
