/*
 * Each setting is loaded from SettingsStore in onViewCreated before its listener is attached, so
 * filling the views never writes back. After that, every change is saved at once under its own
 * key: auto_reply_enable for the switch, auto_reply_content for the reply text and
 * auto_reply_limit_time for the limit. There is no separate save step. Turning the switch on goes
 * through FeatureGate, and the limit field filters its input before storing it.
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
import com.dalretec.weichatpro2.hook.FeatureGate
import com.dalretec.weichatpro2.hook.FeatureKeys
import ui.ToastHelper
import settings.SettingsStore

/**
 * Settings screen for auto reply: an on/off switch, the reply text and a limit time, each written
 * to SettingsStore as soon as it changes.
 */
class AutoReplyFragment : BaseSettingFragment() {

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_auto_reply_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val switch = view.findViewById<MaterialSwitch>(R.id.openSwitch)
        // The saved state is applied before the listener exists, so restoring it does not run the
        // donation check or store anything.
        switch.isChecked = SettingsStore.getBoolean(view.context, "auto_reply_enable", false)
        switch.setOnCheckedChangeListener { _, b ->
            val context = view.context
            // Enabling is only allowed once the donation feature is unlocked
            if (b && !FeatureGate.isEnabled(FeatureKeys.DONATION)) {
                ToastHelper.showToast(context, "该功能为捐赠功能！")
                // Resetting isChecked fires this same listener again with false, which takes the
                // else branch and stores false.
                switch.isChecked = false
            } else {
                SettingsStore.putBoolean(context, "auto_reply_enable", b)
            }
        }
        val textInput = view.findViewById<TextInputEditText>(R.id.textInput)
        // The text is filled before the watcher is added, so restoring it is not written back, and
        // a missing value shows as an empty field.
        textInput.setText(SettingsStore.getString(view.context, "auto_reply_content", ""))
        textInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // This runs on every keystroke and stores the whole current text each time, so the
                // stored value always matches the field, even when it is cleared.
                SettingsStore.putString(view.context,"auto_reply_content", charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        val limitTimeInput = view.findViewById<TextInputEditText>(R.id.textInput1)
        // The field defaults to 180 when nothing is stored; the value is kept as a string, not as
        // an int.
        limitTimeInput.setText(SettingsStore.getString(view.context, "auto_reply_limit_time", "180"))
        limitTimeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Only non-negative whole numbers are stored
                charSequence?.toString()?.toIntOrNull()?.let {
                    if (it >= 0) {
                        SettingsStore.putString(view.context,"auto_reply_limit_time", it.toString())
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

}
