package settings

import android.content.SharedPreferences

/**
 * Key-value view of the settings store that readValue and the config export read by name
 * (allKeys, h, i, f, g, d, e).
 */
class SettingsValues(private val prefs: SharedPreferences) {
    fun allKeys(): Array<String> = prefs.all.keys.toTypedArray()

    fun h(key: String): String = when (val v = prefs.all[key]) { is String -> v; is Set<*> -> "\u0001"; else -> "" }

    @Suppress("UNCHECKED_CAST")
    fun i(key: String): Set<String>? = when (val v = prefs.all[key]) { is Set<*> -> v as Set<String>; is String, is Float -> emptySet(); else -> null }

    fun f(key: String): Float = prefs.all[key] as? Float ?: 0f

    fun g(key: String): Double = (prefs.all[key] as? Float)?.toDouble() ?: 0.0

    fun d(key: String): Int = when (val v = prefs.all[key]) { is Boolean -> if (v) 1 else 0; is Number -> v.toInt(); else -> 0 }

    fun e(key: String): Long = when (val v = prefs.all[key]) { is Boolean -> if (v) 1L else 0L; is Number -> v.toLong(); else -> 0L }
}
