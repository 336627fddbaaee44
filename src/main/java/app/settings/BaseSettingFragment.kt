/*
 * Base for settings screens: onCreateView hands off to the overridable createContentView, and
 * configuration changes go to onConfigurationUpdated, which does nothing here. The host
 * SettingMainActivity is kept in a field that is set on attach and cleared on detach, so it is
 * non-null only while the fragment is attached.
 */
package app.settings

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dalretec.weichatpro2.test.SettingMainActivity

open class BaseSettingFragment : Fragment() {
    @JvmField
    var activity: SettingMainActivity? = null

    fun isHeaderVisible(): Boolean {
        return false
    }

    open fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, parent, savedInstanceState)
    }

    fun onConfigurationUpdated() {

    }

    fun setActivity(activity: SettingMainActivity?) {
        this.activity = activity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireActivity throws if no activity is attached, and the cast throws if the host is
        // any other activity class.
        this.activity = requireActivity() as SettingMainActivity
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onConfigurationUpdated()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(inflater, parent, savedInstanceState)
    }

    override fun onDetach() {
        super.onDetach()
        this.activity = null
    }

}
