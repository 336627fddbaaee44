/*
 * Settings screen for a maximum record time. A switch stores "max_record_enable" and a text field
 * stores "max_record_time", and each value is written to SettingsStore as soon as the user changes
 * it. Turning the switch on is refused unless the DONATION feature is enabled.
 */
package app.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import settings.SettingsStore
import ui.ToastHelper
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputEditText
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.FeatureManager

class RecordTimeSettingFragment : BaseSettingFragment() {

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_record_time_setting, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val materialSwitch = view.findViewById<MaterialSwitch>(R.id.openSwitch)
        val context = view.context
        // The saved state is applied before the listener is attached, so loading it does not
        // trigger a write.
        materialSwitch.setChecked(SettingsStore.getBooleanSetting(context, "max_record_enable", false))
        materialSwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked && !FeatureManager.isEnabled(FeatureKeys.DONATION)) {
                ToastHelper.showToast(view.context, "该功能为捐赠功能！")
                // Resetting to false fires this listener again with isChecked false, and that
                // second call stores false.
                materialSwitch.setChecked(false)
                return@setOnCheckedChangeListener
            }
            SettingsStore.putBoolean(view.context, "max_record_enable", isChecked)
        }
        val textInputEditText = view.findViewById<TextInputEditText>(R.id.textInput)
        // "60" is the default when nothing is stored. The text is set before the watcher is added,
        // so it is not written back.
        textInputEditText.setText(SettingsStore.getString(context, "max_record_time", "60"))
        textInputEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: return
                // Empty or non-numeric text, such as "" or "6a", is ignored and the last stored
                // number stays. "007" is stored as "7".
                val number = text.toIntOrNull() ?: return
                SettingsStore.putString(view.context, "max_record_time", number.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

}
