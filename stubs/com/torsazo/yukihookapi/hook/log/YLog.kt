// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: the module log: kept in memory and printed through XposedBridge.log.
package com.torsazo.yukihookapi.hook.log

import com.torsazo.yukihookapi.hook.log.data.YLogData
import de.robv.android.xposed.XposedBridge
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object YLog {
    @JvmField
    val oOooOęoOooOၑę = this

    private val inMemoryData = arrayListOf<YLogData>()

    fun info(msg: String) = log("I", msg, null)

    fun error(msg: String, e: Throwable? = null) = log("E", msg, e)

    fun oOOooşoOOooವş(msg: String) = log("D", msg, null)

    fun O00ooťO00ooӂť(msg: String, e: Throwable?) = error(msg, e)

    /** Every entry so far, oldest first. */
    fun O0OOoŨO0OOoચŨ(): List<YLogData> = synchronized(inMemoryData) { inMemoryData.toList() }

    /** Every entry as text, one line each, stack traces under their entry. */
    fun O0O0oŦO0O0oࢼŦ() = O0OOoŨO0OOoચŨ().joinToString("\n") { data ->
        "${data.time} ------ $data" + (data.throwable?.let { "\n" + it.stackTraceToString().trimEnd() } ?: "")
    }

    private fun log(priority: String, msg: String, e: Throwable?) {
        val data = YLogData(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()), "WeichatPro2", priority, msg, e)
        synchronized(inMemoryData) { inMemoryData += data }
        XposedBridge.log(data.toString())
        e?.let { XposedBridge.log(it) }
    }
}
