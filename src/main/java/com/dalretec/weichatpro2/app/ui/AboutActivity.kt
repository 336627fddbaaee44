package com.dalretec.weichatpro2.app.ui

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.chip.Chip
import com.google.android.material.textview.MaterialTextView
import com.dalretec.weichatpro2.R

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_about)
        // Edge-to-edge draws behind the system bars, so the root is padded by their insets. The
        // insets are returned unconsumed, so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v: View, insets: WindowInsetsCompat ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // The shown version is a literal and is not read from the installed package.
        findViewById<Chip>(R.id.appVersion).text = getString(R.string.version_display, "1.9.7")
        findViewById<MaterialTextView>(R.id.appInfo).text = getString(R.string.about_text_info)
    }
}
