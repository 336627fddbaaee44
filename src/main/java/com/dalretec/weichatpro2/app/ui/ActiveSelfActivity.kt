package com.dalretec.weichatpro2.app.ui

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.tool.ActiveSelf
import app.support.ShellUtils
import ui.showToast
import java.io.IOException

class ActiveSelfActivity : AppCompatActivity() {
    /**
     * Set on the UI thread and cleared by the worker in finally, so a second tap while a run is in
     * progress only shows a toast.
     */
    private var isRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_active_self)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v: View, insets: WindowInsetsCompat ->
            val systemBars: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        findViewById<View>(R.id.active_button)
            .setOnClickListener { startRootCheck() }
    }

    fun startRootCheck() {
        if (isRunning) {
            showToast("已经点击过了，还在执行中")
            return
        }
        isRunning = true
        showToast("开始执行")
        Thread {
            var process: Process? = null
            try {
                // Probe: su runs a no-op, and waitFor blocks only this worker thread.
                process = Runtime.getRuntime().exec("su -c 'exit'")
                val exitCode = process.waitFor()
                // su missing or root not granted
                if (exitCode == 127 || exitCode == 13) {
                    runOnUiThread { showToast("失败，您没有root权限或没有授予root权限") }
                    return@Thread
                }
                if (exitCode != 0) {
                    runOnUiThread { showToast("失败，未知错误") }
                    return@Thread
                }

                // app_process starts ActiveSelf from this APK as root, with /system/bin as the
                // parent directory argument.
                val command = String.format(
                    "su -c app_process -Djava.class.path=%s /system/bin %s",
                    applicationContext.packageCodePath,
                    ActiveSelf::class.java.name
                )
                val result = ShellUtils.exec(command, false)
                // Success needs both exit code 0 and "Success" in the output. Exit 0 without it
                // shows the output instead.
                if (result.exitCode == 0 && result.successMsg.contains("Success")) {
                    runOnUiThread { showToast("执行成功！") }
                } else if (result.exitCode != 0) {
                    runOnUiThread { showToast("执行失败，未知错误 " + result.exitCode) }
                } else {
                    runOnUiThread { showToast("执行失败: " + result.successMsg) }
                }
            } catch (e: IOException) {
                runOnUiThread { showToast("执行失败，未知错误") }
            } catch (e: InterruptedException) {
                // The finally block still destroys the probe and clears the flag before this
                // propagates.
                throw RuntimeException(e)
            } finally {
                // process is still null if exec threw.
                process?.destroy()
                isRunning = false
            }
        }.start()
    }
}
