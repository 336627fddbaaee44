/*
 * Shows the YukiHookAPI log buffer as a scrolling list and lets the user save it to a timestamped
 * text file. onViewCreated starts a background thread that reads YLog.contents() and splits it
 * into lines, then hands them to the UI thread, where showLogs attaches a LogAdapter and swaps the
 * progress view for the scroll view. The save button passes its work to ExecutorHolder.executor,
 * which writes the log under Documents/WeichatPro2/log on external storage and reports the path or
 * the error in a toast on the UI thread. Both paths replace an empty log with a placeholder text.
 */
package com.dalretec.weichatpro2.test

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.settings.BaseSettingFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.torsazo.yukihookapi.hook.log.YLog
import com.dalretec.weichatpro2.R
import executor.ExecutorHolder
import ui.ToastHelper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogFragment : BaseSettingFragment() {
    
    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_log, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 点击保存按钮
        view.findViewById<MaterialButton>(R.id.button).setOnClickListener { v ->
            saveLogToFile(this, v)
        }

        // 在子线程加载日志
        Thread { loadLogs(this, view) }.start()
    }

    companion object {
        fun loadLogs(fragment: LogFragment, view: View) {
            // The placeholder goes in before splitting, so the list always has at least one row; a
            // log ending in a newline also gives a trailing empty row from lines().
            val array = YLog.contents().ifEmpty { "空空如也" }.lines()
            // If the fragment is detached by the time loading ends, activity is null and the lines
            // are dropped.
            fragment.activity?.runOnUiThread { showLogs(view, array) }
        }

        /**
         * Touches views, so it must run on the UI thread; each call builds a fresh layout manager
         * and adapter.
         */
        fun showLogs(view: View, array: List<CharSequence>) {
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = LogAdapter(array)

            // The loading indicator is hidden only after the adapter is set, so the list appears
            // already filled.
            view.findViewById<View>(R.id.progress_view).visibility = View.GONE
            view.findViewById<View>(R.id.scroll_view).visibility = View.VISIBLE
        }

        fun saveLogToFile(fragment: LogFragment, v: View) {
            ExecutorHolder.executor.execute {
                try {
                    // mkdirs creates every missing level of the path; if the folder still cannot
                    // be made, createNewFile below throws and the catch reports it.
                    if (!File(
                            Environment.getExternalStorageDirectory(),
                            "Documents/WeichatPro2/log/"
                        ).exists()
                    ) {
                        File(
                            Environment.getExternalStorageDirectory(),
                            "Documents/WeichatPro2/log/"
                        ).mkdirs()
                    }
                    // With the 24-hour "HH" pattern, times twelve hours apart give different
                    // names.
                    val file = File(
                        Environment.getExternalStorageDirectory(),
                        "Documents/WeichatPro2/log/log_" + SimpleDateFormat(
                            "yyyy-MM-dd_HH-mm-ss",
                            Locale.getDefault()
                        ).format(
                            Date(
                                System.currentTimeMillis()
                            )
                        ) + ".txt"
                    )
                    // Returns false without error when the name already exists, for example two
                    // saves in the same second, and writeText then overwrites that file.
                    file.createNewFile()
                    // The log is read again here, so the file can hold entries logged after the
                    // list was shown.
                    val str = YLog.contents()
                    file.writeText(str.ifEmpty { "空空如也" })
                    // This block runs on the executor thread, so the toast is posted back to the
                    // UI thread and skipped when the fragment has lost its context.
                    fragment.activity?.runOnUiThread {
                        fragment.context?.let {
                            ToastHelper.showToast(
                                it,
                                "保存成功：" + file.absolutePath
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure in creating or writing the file ends here and is shown as the
                    // exception's text.
                    fragment.activity
                        ?.runOnUiThread {
                            fragment.context?.let {
                                ToastHelper.showToast(
                                    it,
                                    "错误：$e"
                                )
                            }
                        }
                }
            }
        }
    }

    class LogAdapter(val content: List<CharSequence>) :
        RecyclerView.Adapter<LogViewHolder>() {
        override fun getItemCount(): Int {
            return content.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
            // Rows are plain text views built in code with no inflated layout, so they use the
            // view's default text style.
            return LogViewHolder(MaterialTextView(parent.context))
        }

        override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
            holder.view.text = content[position]
        }
    }

    /**
     * Keeps the TextView so onBindViewHolder can set the line's text without a view lookup.
     */
    class LogViewHolder(val view: TextView) :
        RecyclerView.ViewHolder(view)
}
