// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: one module log entry.
package com.torsazo.yukihookapi.hook.log.data

data class YLogData(val time: String, val tag: String, val priority: String, val msg: String, val throwable: Throwable?) {
    override fun toString() = "[$tag][$priority] $msg"
}
