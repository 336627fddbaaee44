/*
 * Wraps one SharedPreferences file named "conf", opened through the context that
 * WeichatPro2Application holds, behind typed getters and setters. Callers reach it through the
 * companion's lazily created instance. The file is first requested world-readable. If the platform
 * refuses with SecurityException, it is reopened in private mode. Each setter opens its own editor
 * and applies it, so a run of setters is queued as separate writes and not grouped into one
 * commit.
 */
package com.dalretec.weichatpro2.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.dalretec.weichatpro2.app.WeichatPro2Application

class SharedPreferencesUtil {

    // Fall back to private mode when world-readable access is refused
    @SuppressLint("WorldReadableFiles")
    private val sharedPreferences: SharedPreferences = try {
        @Suppress("DEPRECATION")
        WeichatPro2Application.contextRef?.get()!!.getSharedPreferences(
            "conf",
            Context.MODE_WORLD_READABLE
        )
    } catch (e: SecurityException) {
        WeichatPro2Application.contextRef?.get()!!.getSharedPreferences(
            "conf",
            Context.MODE_PRIVATE
        )
    }

    /**
     * Every getter returns defValue when the key is absent. A key stored with a different type
     * makes SharedPreferences throw ClassCastException.
     */
    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    fun getFloat(key: String?, defValue: Float): Float {
        return sharedPreferences.getFloat(key, defValue)
    }

    fun getInt(key: String?, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun getLong(key: String?, defValue: Long): Long {
        return sharedPreferences.getLong(key, defValue)
    }

    fun getString(key: String?, defValue: String?): String? {
        return sharedPreferences.getString(key, defValue)
    }

    /**
     * apply() returns before the data reaches disk, but later reads in this process see the new
     * value at once.
     */
    fun putBoolean(key: String?, value: Boolean) {
        val edit = sharedPreferences.edit()
        edit.putBoolean(key, value)
        edit.apply()
    }

    fun putFloat(key: String?, value: Float) {
        val edit = sharedPreferences.edit()
        edit.putFloat(key, value)
        edit.apply()
    }

    fun putInt(key: String?, value: Int) {
        val edit = sharedPreferences.edit()
        edit.putInt(key, value)
        edit.apply()
    }

    fun putLong(key: String?, value: Long) {
        val edit = sharedPreferences.edit()
        edit.putLong(key, value)
        edit.apply()
    }

    fun putString(key: String?, value: String?) {
        val edit = sharedPreferences.edit()
        edit.putString(key, value)
        edit.apply()
    }

    fun removeValue(key: String?) {
        val edit = sharedPreferences.edit()
        edit.remove(key)
        edit.apply()
    }

    companion object {
        /**
         * Stays null until instance is first read, then holds the same object for the life of the
         * process.
         */
        private var INSTANCE: SharedPreferencesUtil? = null

        @JvmStatic
        val instance: SharedPreferencesUtil
            get() {
                // The first read creates the object inside a lock on the class, and later reads
                // return the stored one.
                if (INSTANCE == null) {
                    synchronized(SharedPreferencesUtil::class) {
                        INSTANCE = SharedPreferencesUtil()
                    }
                }
                return INSTANCE!!
            }
    }
}
