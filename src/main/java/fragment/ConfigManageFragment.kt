/*
 * Backs up the settings store to a timestamped JSON file on external storage and restores settings
 * from a JSON file the user picks. The backup button writes every key on a worker thread. The
 * restore button opens a system file picker. Its result comes back through a launcher registered
 * in onCreate and is parsed on the same executor. Both paths share the running flag, which turns
 * away a new request while one is in progress, and they post progress text and toasts back to the
 * UI thread. The file holds one object with a "configs" array of {key, value, type} entries.
 */
package fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import app.settings.BaseSettingFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dalretec.weichatpro2.R
import executor.ExecutorHolder
import contract.PassThroughContract
import de.robv.android.xposed.XposedHelpers
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.activity.result.ActivityResultLauncher
import settings.SettingsStore
import settings.readValue
import app.support.UriPathResolver
import ui.showToast

class ConfigManageFragment : BaseSettingFragment() {
    /**
     * Assigned in onViewCreated, so it must not be touched before the view exists; worker threads
     * update it only through runOnUiThread.
     */
    private lateinit var progressView: MaterialTextView
    /**
     * Set on the UI thread when a job starts and cleared on the worker thread when it ends;
     * Volatile makes the cleared value visible to the next click.
     */
    @Volatile
    private var running = false
    /**
     * Null until onCreate runs, so a restore click before then launches nothing because of the
     * safe call.
     */
    private var pickerLauncher: ActivityResultLauncher<Intent>? = null

    override fun createContentView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_config_manage, group, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment is started.
        pickerLauncher = registerForActivityResult(PassThroughContract()) { result ->
            handleImportResult(result)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        progressView = view.findViewById(R.id.progress)
        view.findViewById<MaterialButton>(R.id.backup).setOnClickListener { onBackupClick(view, it) }
        view.findViewById<MaterialButton>(R.id.restore).setOnClickListener { onRestoreClick(view, it) }
    }

    /**
     * Turns the picker's result into settings writes on the executor, and clears running at the
     * end of that task whatever the result code, so a cancelled pick also frees the flag.
     */
    private fun handleImportResult(result: ActivityResult) {
        if (running) {
            this.context?.let { it.showToast("正在执行中") }
            return
        }
        try {
            running = true
            ExecutorHolder.executor.execute {
                // A cancelled picker or a result without a Uri does nothing besides clearing the
                // flag below.
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data.takeIf { it?.data != null }?.let { intent ->
                        this@ConfigManageFragment.activity?.runOnUiThread {
                            this@ConfigManageFragment.context?.let { it.showToast("开始执行") }
                            progressView.text = "读取数据中"
                        }
                        runCatching {
                            // The content Uri is resolved to a filesystem path so it can be opened
                            // with FileReader; a failure to resolve or open lands in onFailure and
                            // is shown as an error.
                            val path = UriPathResolver.getInstance(this@ConfigManageFragment.context).getPath(Uri.parse(intent.data.toString()))
                            val reader = JsonReader(FileReader(path))
                            reader.use { reader ->
                                reader.beginObject()
                                while (reader.hasNext()) {
                                    // Only the "configs" member is read; any other top-level
                                    // member is skipped whole, so extra fields in the file are
                                    // tolerated.
                                    if (reader.nextName() == "configs") {
                                        reader.beginArray()
                                        while (reader.hasNext()) {
                                            // Reset for each entry, so a field missing from one
                                            // entry never inherits the previous entry's value;
                                            // fields may come in any order because they are acted
                                            // on only after the entry object is fully read.
                                            var key: String? = null
                                            var type: String? = null
                                            var value: Any? = null
                                            reader.beginObject()
                                            while (reader.hasNext()) {
                                                when (reader.nextName()) {
                                                    "key" -> key = reader.nextString()
                                                    "value" -> value = reader.let { r ->
                                                        when (r.peek()) {
                                                            JsonToken.STRING -> r.nextString()
                                                            // Each fallback runs only when the narrower read
                                                            // threw: 42 stays an Int, 5000000000 becomes a Long
                                                            // and 1.5 a Double.
                                                            JsonToken.NUMBER -> {
                                                                // Numbers are read as Int, then Long, then Double
                                                                runCatching { r.nextInt() }.getOrNull()
                                                                    ?: runCatching { r.nextLong() }.getOrNull()
                                                                    ?: runCatching { r.nextDouble() }.getOrNull()
                                                            }
                                                            else -> r.skipValue()
                                                        }
                                                    }
                                                    "type" -> type = reader.nextString()

                                                }
                                            }
                                            // Entries lacking key or type are skipped, but their
                                            // object is still closed below so parsing continues
                                            // with the next entry; unknown type names are ignored
                                            // the same way.
                                            if (key != null && type != null) {
                                                val context = context
                                                // "string", "bool" and "int" entries are restored.
                                                when (type) {
                                                    "string" -> {
                                                        if (context != null) {
                                                            SettingsStore.putString(context, key, value.toString())
                                                        }
                                                    }
                                                    "bool" -> {
                                                        if (context != null) {
                                                            // Only an Int equal to 1 gives true; 0, 2, a string
                                                            // or a Long all store false.
                                                            SettingsStore.putBoolean(context, key, value is Int && value == 1)
                                                        }
                                                    }
                                                    "int" -> {
                                                        // Long and Double values fail the Int check, so an
                                                        // "int" entry outside Int range is not written.
                                                        if (context != null && value is Int) {
                                                            SettingsStore.putInt(context, key, value)
                                                        }
                                                    }
                                                }
                                            }

                                            reader.endObject()
                                        }
                                        reader.endArray()
                                    } else {
                                        reader.skipValue()
                                    }
                                }
                                reader.endObject()
                            }
                            // Reached only if the whole document parsed; a malformed entry aborts
                            // the rest of the file, and entries already written before it stay in
                            // the store.
                            this@ConfigManageFragment.activity?.runOnUiThread {
                                this@ConfigManageFragment.context?.let { it.showToast("导入完成") }
                                progressView.text = "导入完成"
                            }

                        }.onFailure { e ->
                            this@ConfigManageFragment.activity?.runOnUiThread {
                                this@ConfigManageFragment.context?.let { it.showToast("错误：$e") }
                                progressView.text = "错误：$e"
                            }

                        }
                    }
                }
                // Runs after runCatching, so a parse error does not leave the flag stuck.
                this@ConfigManageFragment.running = false
            }
            return
        } catch (e: Throwable) {
            this.context?.let { it.showToast("错误：$e") }
            running = false
            progressView.text = "错误：$e"
            return
        }
    }


    /**
     * Exports on the executor, using the root view's context for toasts.
     */
    private fun onBackupClick(view: View, clicked: View) {
        if (running) {
            view.context.showToast("正在执行中")
            return
        }
        try {
            running = true
            ExecutorHolder.executor.execute {
                activity?.runOnUiThread { view.context.showToast("开始执行") }
                runCatching {
                    val file: File
                    // The directory is created on the first export; mkdirs also creates any
                    // missing parent directories.
                    if (!File(Environment.getExternalStorageDirectory(), "Documents/WeichatPro2/config/").exists()) {
                        File(Environment.getExternalStorageDirectory(), "Documents/WeichatPro2/config/").mkdirs()
                    }
                    // The name carries the current local time as yyyy-MM-dd_HH-mm-ss, so backups
                    // taken in different seconds go to separate files.
                    file = File(Environment.getExternalStorageDirectory(), "Documents/WeichatPro2/config/config_${SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(Date(System.currentTimeMillis()))}.json")
                    file.createNewFile()
                    val manager = context?.let { with(SettingsStore) { it.getSharedManager() } }
                    // The key list comes from a reflective call to allKeys on the shared manager;
                    // if the context is gone, manager is null and the !! throws, which onFailure
                    // reports.
                    val allKeys = manager?.let { XposedHelpers.callMethod(it, "allKeys") as Array<String> }!!
                    val writer = JsonWriter(FileWriter(file))
                    writer.use { writer ->
                        writer.beginObject()
                        writer.name("configs").beginArray()
                        allKeys.forEach { key ->
                            val value = this@ConfigManageFragment.context?.let { with(SettingsStore) { it.getSharedManager() } }?.let { it.readValue(key) }
                            writer.beginObject()
                            // Only Int and String values are exported; any other type leaves an
                            // empty object in the array, which import skips because it has neither
                            // key nor type.
                            when (value) {
                                is Int -> {
                                    // 0 and 1 are exported as bool
                                    if (value in 0..1) {
                                        writer.name("key").value(key)
                                        writer.name("value").value(value)
                                        writer.name("type").value("bool")
                                    } else {
                                        writer.name("key").value(key)
                                        writer.name("value").value(value)
                                        writer.name("type").value("int")
                                    }
                                }
                                is String -> {
                                    writer.name("key").value(key)
                                    writer.name("value").value(value)
                                    writer.name("type").value("string")
                                }
                            }
                            writer.endObject()
                        }
                        writer.endArray()
                        writer.endObject()
                    }
                    // Shows the absolute path so the user can locate the backup file.
                    activity?.runOnUiThread {
                        view.context.showToast("导出完成：" + file.absolutePath)
                        progressView.text = "导出完成：${file.absolutePath}"
                    }
                }.onFailure { e ->
                    activity?.runOnUiThread {
                        context?.let { it.showToast("错误：$e") }
                        progressView.text = "错误：$e"
                    }
                }
                // The flag is cleared on the worker only after the file is fully written and
                // closed, or the export has failed.
                running = false
            }

        } catch (e: Throwable) {
            view.context.showToast("错误：$e")
            running = false
            progressView.text = "发生错误"
        }
    }

    /**
     * Does not set running itself; handleImportResult checks the flag again once a file is picked,
     * so a backup started while the picker is open still blocks the import.
     */
    private fun onRestoreClick(view: View, clicked: View) {
        if (running) {
            view.context.showToast("正在执行中")
            return
        }
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE and any MIME type lets the user pick any
        // openable file; the JSON parse then decides whether the file is usable.
        pickerLauncher?.launch(Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        })
    }

}
