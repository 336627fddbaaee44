/*
 * Reads and writes the module's settings through one SharedPreferences file, opened by name on
 * whatever Context is passed. Writes use apply(), so they show in memory at once and reach disk
 * later.
 */
package settings

import android.content.Context

/**
 * The module's one settings store: SharedPreferences "weichatpro2_settings" of the Context given
 * (the host's, inside the host).
 */
object SettingsStore {
    private fun prefs(ctx: Context) = ctx.getSharedPreferences("weichatpro2_settings", Context.MODE_PRIVATE)

    fun getString(ctx: Context, key: String, err: String? = null): String? = prefs(ctx).getString(key, err)

    fun putString(ctx: Context, key: String, value: String?) = prefs(ctx).edit().putString(key, value).apply()

    fun getBooleanSetting(ctx: Context, key: String, err: Boolean = false): Boolean = prefs(ctx).getBoolean(key, err)

    fun putBoolean(ctx: Context, key: String, value: Boolean) = prefs(ctx).edit().putBoolean(key, value).apply()

    fun putInt(ctx: Context, key: String, value: Int) = prefs(ctx).edit().putInt(key, value).apply()

    /**
     * These four are aliases of the Boolean getter and setter, so every one of them ends at the
     * same file and key.
     */
    fun getBoolean(ctx: Context, key: String, err: Boolean = false) = getBooleanSetting(ctx, key, err)
    fun readBoolean(ctx: Context, key: String, err: Boolean = false) = getBooleanSetting(ctx, key, err)
    fun setBooleanSetting(ctx: Context, key: String, value: Boolean) = putBoolean(ctx, key, value)
    fun putBooleanSetting(ctx: Context, key: String, value: Boolean) = putBoolean(ctx, key, value)

    /**
     * Wraps the same preferences for SettingsValues, so it sees every key the helpers above write.
     */
    fun Context.getSharedManager(): SettingsValues = SettingsValues(prefs(this))
}

fun Context.prefsString(key: String): String? = SettingsStore.getString(this, key)

fun Context.putPrefsString(key: String, value: String?) = SettingsStore.putString(this, key, value)
