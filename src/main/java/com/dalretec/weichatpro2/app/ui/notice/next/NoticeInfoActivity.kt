package com.dalretec.weichatpro2.app.ui.notice.next

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat

class NoticeInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private companion object {
        fun applyWindowInsets(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat = applyInsets(v, insets)

        private fun applyInsets(
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // Pads the view by the system bar sizes on each side.
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returned unconsumed so child views still see the insets.
            return insets
        }
    }
}
