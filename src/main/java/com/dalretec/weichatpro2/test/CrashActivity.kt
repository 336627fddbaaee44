/*
 * Shows the stack trace of a Throwable passed in the launching intent's "throwable" extra, on a
 * screen styled with the theme given through moduleTheme.
 */
package com.dalretec.weichatpro2.test

import android.os.Bundle
import android.widget.TextView
import com.torsazo.yukihookapi.hook.log.YLog
import com.torsazo.yukihookapi.hook.xposed.parasitic.activity.base.ModuleAppCompatActivity
import com.dalretec.weichatpro2.R

class CrashActivity : ModuleAppCompatActivity() {
    override val moduleTheme: Int
        get() = R.style.Theme_WeichatPro2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_crash)

        // The extra is read as a plain Serializable, so its type is checked below before use.
        val throwable = intent.getSerializableExtra("throwable")

        YLog.debug("CrashActivity onCreate")

        // Closes at once when the extra is missing or is not a Throwable, so a launch without a
        // crash shows nothing.
        if (throwable == null || throwable !is Throwable) {
            finish()
            return
        }

        findViewById<TextView>(R.id.textView).text = throwable.stackTraceToString()

        YLog.debug("CrashActivity throwable=$throwable")

    }
}
