package com.dalretec.weichatpro2.tool

import android.database.sqlite.SQLiteDatabase

/**
 * Self-activation, started as root by app_process (ActiveSelfActivity): enables this module for the
 * chat app in LSPosed's module database and prints Success.
 */
object ActiveSelf {
    @JvmStatic
    fun main(args: Array<String>) {
        val module = "com.dalretec.weichatpro2"
        val db = SQLiteDatabase.openDatabase("/data/adb/lspd/config/modules_config.db", null, SQLiteDatabase.OPEN_READWRITE)
        db.execSQL("INSERT OR IGNORE INTO modules (module_pkg_name, apk_path) VALUES (?, ?)", arrayOf(module, System.getProperty("java.class.path")))
        db.execSQL("UPDATE modules SET enabled = 1, apk_path = ? WHERE module_pkg_name = ?", arrayOf(System.getProperty("java.class.path"), module))
        db.execSQL("INSERT OR IGNORE INTO scope (mid, app_pkg_name, user_id) SELECT mid, ?, 0 FROM modules WHERE module_pkg_name = ?", arrayOf("com.xtc.weichat", module))
        db.close()
        println("Success")
    }
}
