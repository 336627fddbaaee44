// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: the module log: kept in memory and printed through XposedBridge.log.
package com.torsazo.yukihookapi.hook.log

import com.torsazo.yukihookapi.hook.log.data.YLogData
import de.robv.android.xposed.XposedBridge
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object YLog {
    private val entries = arrayListOf<YLogData>()

    fun info(msg: String) = log("I", msg, null)

    fun error(msg: String, e: Throwable? = null) = log("E", msg, e)

    fun debug(msg: String) = log("D", msg, null)

    /** Every entry so far, oldest first. */
    val inMemoryData: List<YLogData> get() = synchronized(entries) { entries.toList() }

    /** Every entry as text, one line each, stack traces under their entry. */
    fun contents() = inMemoryData.joinToString("\n") { data ->
        "${data.time} ------ $data" + (data.throwable?.let { "\n" + it.stackTraceToString().trimEnd() } ?: "")
    }

    private fun log(priority: String, msg: String, e: Throwable?) {
        val data = YLogData(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()), "WeichatPro2", priority, msg, e)
        synchronized(entries) { entries += data }
        XposedBridge.log(data.toString())
        e?.let { XposedBridge.log(it) }
    }
}
