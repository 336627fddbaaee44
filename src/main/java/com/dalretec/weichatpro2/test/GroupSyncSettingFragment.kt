/*
 * Shows three switches bound to boolean settings in SettingsStore and a button that opens the
 * group selection screen. Each switch is loaded from its key, defaulting to false. After that, one
 * shared listener writes every later toggle back under the key picked by the switch's view id.
 */
package com.dalretec.weichatpro2.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.settings.BaseSettingFragment
import app.settings.GroupSelectFragment
import settings.SettingsStore
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.dalretec.weichatpro2.R

class GroupSyncSettingFragment : BaseSettingFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_sync_setting_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One listener serves all three switches and tells them apart by view id, so a new switch
        // needs both a branch here and its own wiring below.
        val onSwitchChangedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            val key = when (button.id) {
                R.id.openSwitch -> "group_sync_enable"
                R.id.senderNameInContentSwitch -> "group_sync_sender_name_in_content"
                R.id.photoAndTipSwitch -> "group_sync_photo_and_tip"
                else -> ""
            }
            SettingsStore.putBooleanSetting(button.context, key, isChecked)
        }
        // The stored value is applied before the listener is attached, so loading the screen does
        // not write the same value back to SettingsStore.
        view.findViewById<MaterialSwitch>(R.id.openSwitch).apply {
            isChecked = SettingsStore.getBooleanSetting(view.context, "group_sync_enable", false)
            setOnCheckedChangeListener(onSwitchChangedListener)
        }
        view.findViewById<MaterialSwitch>(R.id.senderNameInContentSwitch).apply {
            isChecked = SettingsStore.getBooleanSetting(view.context, "group_sync_sender_name_in_content", false)
            setOnCheckedChangeListener(onSwitchChangedListener)
        }
        view.findViewById<MaterialSwitch>(R.id.photoAndTipSwitch).apply {
            isChecked = SettingsStore.getBooleanSetting(view.context, "group_sync_photo_and_tip", false)
            setOnCheckedChangeListener(onSwitchChangedListener)
        }
        // Hands the GroupSelectFragment class to SettingMainActivity.startFragment, the same
        // launcher every main-menu entry uses.
        view.findViewById<MaterialButton>(R.id.selectBtn).setOnClickListener {
            SettingMainActivity.startFragment(
                view.context,
                GroupSelectFragment::class.java
            )
        }
    }
}
