/*
 * Settings screen with two switches stored under auto_redenvelop and auto_redenvelop_self, both
 * bound the same way by bindSwitch.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.materialswitch.MaterialSwitch
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.FeatureManager
import settings.SettingsStore
import ui.ToastHelper

/**
 * Auto red-envelope settings: the switches auto_redenvelop and auto_redenvelop_self (also one's
 * own).
 */
class AutoRedEnvelopFragment : BaseSettingFragment() {

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_auto_red_envelop_setting, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSwitch(view.findViewById(R.id.openSwitch), "auto_redenvelop")
        bindSwitch(view.findViewById(R.id.extraSwitch), "auto_redenvelop_self")
    }

    private fun bindSwitch(materialSwitch: MaterialSwitch, key: String) {
        // The stored value defaults to false and is set before the listener is attached, so the
        // initial state writes nothing back.
        materialSwitch.isChecked = SettingsStore.getBooleanSetting(materialSwitch.context, key, false)
        materialSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !FeatureManager.isEnabled(FeatureKeys.DONATION)) {
                ToastHelper.showToast(materialSwitch.context, "该功能为捐赠功能！")
                materialSwitch.isChecked = false
                return@setOnCheckedChangeListener
            }
            SettingsStore.putBoolean(materialSwitch.context, key, isChecked)
        }
    }
}
