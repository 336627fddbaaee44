/*
 * Builds the text-to-speech settings screen from one switch and four text fields. Each control is
 * filled from SettingsStore when the view is created, and every change is written back. The switch
 * will not turn on unless the donation feature is enabled. Each field stores its raw text under
 * its own key, so clearing a field stores an empty string.
 */
package app.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.FeatureManager
import settings.SettingsStore
import ui.ToastHelper

/**
 * Text-to-speech settings: tts_setting_enable and the speed, volume, pitch and speaker texts
 * TtsSettingHook puts in place (empty keeps the host's).
 */
class TtsSettingFragment : BaseSettingFragment() {

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tts_custom_setting, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val materialSwitch = view.findViewById<MaterialSwitch>(R.id.openSwitch)
        // The stored state is applied before the listener is attached, so loading it neither saves
        // anything nor runs the donation check.
        materialSwitch.isChecked = SettingsStore.getBooleanSetting(view.context, "tts_setting_enable", false)
        materialSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !FeatureManager.isEnabled(FeatureKeys.DONATION)) {
                ToastHelper.showToast(view.context, "该功能为捐赠功能！")
                // Unchecking here calls this listener again with isChecked false. That call stores
                // false, so a refused attempt still saves the off state.
                materialSwitch.isChecked = false
                return@setOnCheckedChangeListener
            }
            SettingsStore.putBoolean(view.context, "tts_setting_enable", isChecked)
        }
        bindInput(view.findViewById(R.id.textInput), "tts_setting_speed")
        bindInput(view.findViewById(R.id.textInput1), "tts_setting_volume")
        bindInput(view.findViewById(R.id.textInput2), "tts_setting_pitch")
        bindInput(view.findViewById(R.id.textInput3), "tts_setting_speaker")
    }

    private fun bindInput(editText: TextInputEditText, key: String) {
        // The stored text is set before the watcher is added, so filling the field does not write
        // the same value straight back.
        editText.setText(SettingsStore.getString(editText.context, key, ""))
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                SettingsStore.putString(editText.context, key, s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
}
