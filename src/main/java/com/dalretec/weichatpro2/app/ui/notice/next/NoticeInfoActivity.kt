/*
 * Shows the title and content of one notice, read from the serializable "notice" extra of the
 * launching intent. Edge-to-edge is turned on, and the root view is then padded by the system bar
 * insets.
 */
package com.dalretec.weichatpro2.app.ui.notice.next

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.app.ui.notice.Notice

class NoticeInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_notice_info)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), ::applyWindowInsets)
        // The launching intent must carry a Notice under the "notice" key; if it is absent,
        // casting null to Notice throws.
        val notice = intent.getSerializableExtra("notice") as Notice
        findViewById<TextView>(R.id.title_textview).text = notice.title
        findViewById<TextView>(R.id.content_textview).text = notice.content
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
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }
}
