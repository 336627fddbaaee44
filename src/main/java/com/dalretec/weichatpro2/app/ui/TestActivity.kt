/*
 * Shows the fragment_log layout as a screen of its own, with no further setup or state.
 */
package com.dalretec.weichatpro2.app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalretec.weichatpro2.R

class TestActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_log)
    }
}
