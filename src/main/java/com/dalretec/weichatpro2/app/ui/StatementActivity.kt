/*
 * Shows a statement screen and records that the user has read it. onCreate first asks for storage
 * access: below Android 11 it requests WRITE_EXTERNAL_STORAGE, and from 11 on it opens the
 * all-files access settings page. If either request comes back denied, the screen closes. The read
 * button is visible only while the Xposed module reports as active. Pressing it stores an MD5 of
 * the device serial in preferences and writes the same digest to a file under external storage.
 * Both handleView and onCreate set the button's click listener, and the later call replaces the
 * earlier one.
 */
package com.dalretec.weichatpro2.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.torsazo.yukihookapi.YukiHookAPI
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.common.utils.SharedPreferencesUtil

import java.io.File

import app.support.SystemPropertyReader
import androidx.core.content.ContextCompat
import contract.PassThroughContract
import crypto.HexUtil
import crypto.Md5Util
import androidx.core.app.ActivityCompat
import ui.showToast

class StatementActivity : AppCompatActivity() {
    @SuppressLint("SetTextI18n")
    fun handleView(tv: TextView, bt: Button) {
        // The statement text is kept as a hex string and turned into display text by
        // HexUtil.hexToString2.
        tv.text = HexUtil.hexToString2("""5765696368617450726F3220E5BC80E58F91E880856875616E6C69323333285151333932333532383430290A202020E6A8A1E59D97E69CAAE590AFE794A8E380820A202020E8AFB7E59CA8E4BDA0E79A842058706F73656420E7AEA1E79086E599A8E4B8ADE590AFE794A8205765696368617450726F32E380820A202020E6A8A1E59D97E88EB7E58F96E38081E58F8DE9A688E38081E8AEA8E8AEBAE8AFB7E5898DE5BE8020515120E7BEA420313635323938313833EFBC88E5A682E69E9CE6ADA4E7BEA4E782B8E4BA86E5A682E6909CE4B88DE588B0E8AFB7E5B09DE8AF95E5B086E6A8A1E59D97E69BB4E696B0E588B0E69C80E696B0E78988E69CACE5868DE69DA5E69FA5E79C8BE69C89E6B2A1E69C89E696B0E7BEA4E58FB7E38082E5AE9EE59CA8E4B88DE8A18CE689BEE5BC80E58F91E88085E38082EFBC890A202020E4BB85E4BD9CE88085E58F91E5B883E79A84E5AE89E8A385E58C85E58FAFE4BFA1E38082E6ADA4E6A8A1E59D97E79A84E4B88BE8BDBDE698AFE5858DE8B4B9E79A84EFBC8CE88BA5E4BDA0E4BB98E8B4B9E88EB7E58F96E4BA86E6ADA4E6A8A1E59D97E5AE89E8A385E58C85EFBC8CE982A3E4BDA0E5B0B1E698AFE8A2ABE59C88E4BA86E380820A202020E6B3A8EFBC9AE6ADA4E6A8A1E59D97E698AF205765696368617450726F20E79A84E9878DE7BDAEE78988EFBC8CE4B894E4B88DE883BDE4B88E205765696368617450726F20E5908CE697B6E5AE89E8A385E4BDBFE794A8E38082""")
        // Hiding the button while the module is inactive means the statement can only be confirmed
        // while the module is running.
        bt.visibility = if (isModuleActive) View.VISIBLE else View.GONE
        if (!isModuleActive)
            showToast("WeichatPro2 模块未启用")
        bt.setOnClickListener { saveStatementState() }
    }

    /**
     * Repeats the isModuleActive check because either click listener can reach this method. When
     * ro.serialno cannot be read, the fallback "0" is hashed instead, so every such device stores
     * the same digest.
     */
    fun saveStatementState() {
        if (!isModuleActive) {
            showToast("模块未启用。")
            return
        }
        SharedPreferencesUtil.instance.putString("statement_state", Md5Util.encrypt(SystemPropertyReader.getSystemProperty("ro.serialno", "0")))

        // Failures while writing the marker file are ignored
        try {
            // Creates the WeichatPro2 folder at the external storage root if it is missing. The
            // result of mkdirs is not checked, and any failure from here down is swallowed by the
            // catch.
            val d = File(Environment.getExternalStorageDirectory(), "WeichatPro2").also { f ->
                if (!f.exists()) {
                    f.mkdirs()
                }
            }
            // createNewFile leaves an existing file in place and writeText overwrites its
            // contents, so repeated presses keep one file holding the latest digest.
            File(d, "statement_state.txt").also {
                it.createNewFile()
            }.writeText(Md5Util.encrypt(SystemPropertyReader.getSystemProperty("ro.serialno", "0")))
        } catch (e: Throwable) {
        }
    }

    fun requestStoragePermission() {
        // Android 11 (API 30) moved broad storage access to the all-files access setting, so this
        // branch chooses between the runtime permission and the settings page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Android 11 以下
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 如果没有权限，动态请求
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
                )
            }
        } else {
            // Android 11 及以上
            if (!Environment.isExternalStorageManager()) {
                // 未授权所有文件访问权限，跳转到设置页面
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                // The package URI opens the settings page for this app directly instead of the
                // list of all apps.
                intent.data = Uri.fromParts("package", packageName, null)
                // runCatching drops any exception from launching the settings page, and the screen
                // then stays open without the permission.
                runCatching {
                    storagePermissionLauncher.launch(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_statement)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), ::applyWindowInsets)
        requestStoragePermission()
        handleView(findViewById(R.id.statement_textview), findViewById(R.id.read_btn))
        findViewById<Button>(R.id.read_btn).setOnClickListener { saveStatementState() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 处理权限请求结果
        if (requestCode == 1) {
            // Request code 1 matches the one used in requestStoragePermission. An empty result
            // array, which is returned when the request is interrupted, is treated as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("没有存储空间权限，无法运行")
                finish()
            }
        }
    }

    /**
     * The contract's result is ignored, and the callback checks isExternalStorageManager again
     * directly. Because the launcher is created in a property initializer, it is registered before
     * the activity starts, which registerForActivityResult requires.
     */
    private val storagePermissionLauncher = registerForActivityResult(PassThroughContract()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showToast("没有存储空间权限，无法运行")
                finish()
            }
        }
    }

    /**
     * Reads the YukiHookAPI status on every access instead of caching it.
     */
    val isModuleActive: Boolean
        get() = YukiHookAPI.Status.isXposedModuleActive

    companion object {
        fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }
    }
}
