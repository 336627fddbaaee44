/*
 * Backs up one database table to a timestamped JSON file in shared storage, and restores it from a
 * file the user picks. Button clicks start each job on ExecutorHolder.executor. Progress and
 * results are posted back to progressView through the activity's UI thread. The busy flag is set
 * before each job and cleared when it ends, and any click while it is set is turned away with a
 * toast. Restore needs two clicks within ten seconds before the picker opens, and the picker's
 * result then goes to handleRestoreResult.
 */
package app.backup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textview.MaterialTextView
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.dalretec.weichatpro2.R
import app.settings.BaseSettingFragment
import app.support.UriPathResolver
import executor.ExecutorHolder
import ui.ToastHelper
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BackupFragment : BaseSettingFragment() {
    private lateinit var progressView: MaterialTextView

    @Volatile
    private var busy = false
    /**
     * Together with confirmTime, this records the first restore click. A second click counts only
     * while this is true and less than 10000 ms have passed since confirmTime.
     */
    private var confirmPending = false
    private var confirmTime = 0L
    private var filePicker: ActivityResultLauncher<Intent>? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.fragment_backup_and_restore,
            container,
            false
        )
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Activity-result launchers must be registered before the fragment starts, so this happens
        // in onCreate. The callback runs on the main thread whether the picker returned a file or
        // was cancelled.
        filePicker = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            handleRestoreResult(result)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // progressView is lateinit, so the worker callbacks that write to it depend on this
        // assignment. The click listeners are attached only after it, so no job can start earlier.
        progressView = view.findViewById(R.id.progress)
        view.findViewById<MaterialButton>(R.id.backup).setOnClickListener {
            startBackup(view, it)
        }
        view.findViewById<MaterialButton>(R.id.restore).setOnClickListener {
            onRestoreClick(view, it)
        }
    }

    private fun handleRestoreResult(result: ActivityResult) {
        if (busy) {
            context?.let { context ->
                ToastHelper.showToast(context, "正在执行中")
            }
            return
        }

        try {
            busy = true
            // The result is checked on the worker. If the picker was cancelled or returned no URI,
            // the block skips straight to clearing busy and shows no message.
            ExecutorHolder.executor.execute {
                if (
                    result.resultCode == Activity.RESULT_OK &&
                    result.data != null &&
                    result.data!!.data != null
                ) {
                    activity?.run {
                        runOnUiThread {
                            context?.let { context ->
                                ToastHelper.showToast(context, "开始执行")
                            }
                            progressView.text = "读取数据中"
                        }
                    }
                    try {
                        // requireContext throws if the fragment is detached, and that throw is
                        // taken by the catch below.
                        val database = requireContext().openOrCreateDatabase(
                            "weichat.db",
                            Context.MODE_PRIVATE,
                            null
                        )
                        val restored = TableBackup.restoreTable(
                            database,
                            {
                                // This lambda builds the reader only when restoreTable calls it,
                                // and only then is the picked URI resolved to a file path through
                                // UriPathResolver.
                                JsonReader(
                                    FileReader(
                                        UriPathResolver.getInstance(context).getPath(
                                            Uri.parse(result.data!!.data.toString())
                                        )
                                    )
                                )
                            },
                            {
                                // Called with the count restored so far, and each call posts its
                                // own UI update. For example, 50 gives "已恢复50条".
                                activity?.runOnUiThread {
                                    progressView.text = "已恢复" + it + "条"
                                }
                            }
                        )
                        activity?.run {
                            runOnUiThread {
                                context?.let { context ->
                                    ToastHelper.showToast(context, if (restored) "恢复完成" else "该备份不适用于此微聊版本")
                                }
                                progressView.text = "恢复完成"
                            }
                        }
                    } catch (e: Throwable) {
                        activity?.run {
                            runOnUiThread {
                                context?.let { context ->
                                    ToastHelper.showToast(context, "错误：$e")
                                }
                                progressView.text = "错误：$e"
                            }
                        }
                    }
                }
                // Reached after success, cancellation and caught errors alike, because the inner
                // catch takes every Throwable.
                busy = false
            }
        } catch (e: Throwable) {
            context?.let { context ->
                ToastHelper.showToast(context, "错误：$e")
            }
            busy = false
            progressView.text = "错误：$e"
        }
    }

    private fun startBackup(view: View, click: View) {
        if (busy) {
            ToastHelper.showToast(view.context, "正在执行中")
            return
        }

        try {
            busy = true
            ExecutorHolder.executor.execute {
                activity?.run {
                    runOnUiThread {
                        ToastHelper.showToast(view.context, "开始执行")
                    }
                }
                try {
                    // mkdirs creates the whole directory chain. Its result is not checked, so a
                    // failure shows up only when createNewFile throws.
                    if (!File(
                            Environment.getExternalStorageDirectory(),
                            "Documents/WeichatPro2/backup/"
                        ).exists()
                    ) {
                        File(
                            Environment.getExternalStorageDirectory(),
                            "Documents/WeichatPro2/backup/"
                        ).mkdirs()
                    }
                    // HH is the 24-hour clock, so 14:05:09 and 02:05:09 give different names.
                    val file = File(
                        Environment.getExternalStorageDirectory(),
                        "Documents/WeichatPro2/backup/chatbackup_" + SimpleDateFormat(
                            "yyyy-MM-dd_HH-mm-ss",
                            Locale.getDefault()
                        ).format(
                            Date(System.currentTimeMillis())
                        ) + ".json"
                    )
                    // createNewFile returns false when the name already exists, which happens when
                    // two backups start within the same second. FileWriter then truncates and
                    // rewrites that file.
                    file.createNewFile()
                    val database = view.context.openOrCreateDatabase(
                        "weichat.db",
                        Context.MODE_PRIVATE,
                        null
                    )
                    // Only the chat_message table is written. The switch's checked state is passed
                    // as the fourth argument, and TableBackup.backupTable decides what it does.
                    TableBackup.backupTable(
                        database,
                        "chat_message",
                        JsonWriter(FileWriter(file)),
                        view.findViewById<MaterialSwitch>(R.id.openSwitch).isChecked
                    ) {
                        // Receives the running count of written rows. For example, 120 shows
                        // "已备份120条".
                        activity?.runOnUiThread {
                            progressView.text = "已备份${it}条"
                        }
                    }
                    activity?.run {
                        runOnUiThread {
                            ToastHelper.showToast(
                                view.context,
                                "备份完成：${file.absolutePath}"
                            )
                            progressView.text = "备份完成：${file.absolutePath}"
                        }
                    }
                } catch (e: Throwable) {
                    activity?.run {
                        runOnUiThread {
                            ToastHelper.showToast(view.context, "错误：$e")
                            progressView.text = "错误：$e"
                        }
                    }
                }
                // Cleared on the worker after either the success path or the caught error, so the
                // next click can start a new job.
                busy = false
            }
        } catch (e: Throwable) {
            ToastHelper.showToast(
                view.context,
                "错误：$e"
            )
            busy = false
            // The toast shows the exception, but the view shows only a generic error text.
            progressView.text = "发生错误"
        }
    }

    private fun onRestoreClick(view: View, click: View) {
        if (busy) {
            ToastHelper.showToast(view.context, "正在执行中")
            return
        }
        
        // 十秒内再次点击才会打开文件选择器
        if (confirmPending && (System.currentTimeMillis() - confirmTime) < 10000) {
            // The window runs from the first click. A first click at t=0 sets confirmTime, and a
            // second at t=9000 opens the picker. A second at t=12000 instead shows the warning
            // again and restarts the window.
            filePicker?.launch(
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "*/*"
                }
            )
            // Cleared after launching, so the next restore needs two clicks again.
            confirmPending = false
            confirmTime = 0
        } else {
            context?.let { context ->
                ToastHelper.showToast(context, "该操作会覆盖当前聊天记录！请再按一次以确认")
            }
            confirmPending = true
            confirmTime = System.currentTimeMillis()
        }
    }
}
