/*
 * Reports whether the installed chat app's version falls in the range this module supports.
 * onCreate draws edge to edge and pads the root view by the system-bar insets. It reads the target
 * package's versionCode, with -1 meaning it could not be read. It then picks a colour, an icon
 * character and a message from three cases. The icon and status text share that colour, and a
 * detail line repeats the raw version code next to the supported range.
 */
package com.dalretec.weichatpro2.app.ui

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dalretec.weichatpro2.R
import kotlin.Triple

class VersionSupportDetailActivity : AppCompatActivity() {

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        enableEdgeToEdge()
        setContentView(R.layout.activity_version_support_detail)

        val main = findViewById<View>(R.id.main)
        // Because edge-to-edge lets content draw under the status and navigation bars, the root is
        // padded by their insets each time insets are applied. The insets are returned unconsumed
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(main) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }

        val statusIcon = findViewById<TextView>(R.id.status_icon)
        val statusText = findViewById<TextView>(R.id.status_text)
        val detailText = findViewById<TextView>(R.id.support_detail)

        // -1 marks a missing package; it lies outside the supported range, so the first branch is
        // the only one that can match it.
        val versionCode = try {
            packageManager.getPackageInfo("com.xtc.weichat", 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }

        // The first matching case wins. For example, 55500 gives the green tick, 55811 or 55199
        // gives the dark red cross, and a missing package gives the "?".
        val (color, icon, text) = when {
            versionCode == -1 -> Triple(Color.parseColor("#7cbfc6"), "?", "当前无法获取到你的微聊版本……")
            // The range is inclusive at both ends, so 55200 and 55810 both count as supported.
            versionCode in 55200..55810 -> Triple(Color.parseColor("#36bf36"), "√", "你的微聊版本被 WeichatPro2 所支持！")
            else -> Triple(Color.parseColor("#8b0000"), "×", "你使用的微聊版本尚未被 WeichatPro2 支持！")
        }

        statusIcon.setTextColor(color)
        statusIcon.text = icon
        statusText.setTextColor(color)
        statusText.text = text

        // When the package is missing, this line shows -1 as the current version.
        val supportDetail = "当前微聊版本：$versionCode\nWeichatPro2 支持的版本：55200 ~ 55810"
        detailText.text = supportDetail
    }
}
