package com.torsazo.yukihookapi.hook.xposed.prefs.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import com.torsazo.yukihookapi.hook.utils.factory.unit
import com.torsazo.yukihookapi.hook.xposed.prefs.YukiHookPrefsBridge

/**
 * 模块首选项页面 [PreferenceFragmentCompat] 的基类
 *
 * Base class of [PreferenceFragmentCompat] for modules preferences
 */
@Suppress("MemberVisibilityCanBePrivate", "DEPRECATION")
abstract class ModulePreferenceFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Any preference change in the listened file reruns the load.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) = loadPreferences()

    /**
     * 加载首选项
     *
     * Load preferences
     */
    fun loadPreferences() {
        // runCatching captures the SecurityException that MODE_WORLD_READABLE raises on Android
        // 7.0 and later, so the page still opens.
        runCatching { currentActivity().getSharedPreferences(prefsName(), Context.MODE_WORLD_READABLE) }.onFailure {
            // On failure, the bridge is given the activity and the preferences file name with
            // ".xml" appended.
            YukiHookPrefsBridge.makeWorldReadable(currentActivity(), prefsName() + ".xml")
        }.unit()
    }

    /**
     * 获取当前 [Activity]
     *
     * Get the current [Activity]
     *
     * @return [FragmentActivity]
     */
    fun currentActivity(): FragmentActivity = requireActivity()

    /**
     * 获取 [SharedPreferences] 文件名
     *
     * Get [SharedPreferences] file name
     *
     * @return [String]
     */
    fun prefsName(): String = activity?.packageName + "_preferences"
}
