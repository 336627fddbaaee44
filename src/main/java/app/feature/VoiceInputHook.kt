/*
 * Gives the group notice editor a text dialog: tapping the notice content opens a field prefilled
 * with the current notice text. Confirming passes the typed text back to the activity through its
 * own onActivityResult, in an Intent extra named "VoiceToWord", as the app's input flow would. The
 * hook runs after initView so that the view fields read by reflection already exist.
 */
package app.feature

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.torsazo.yukihookapi.hook.factory.applyModuleTheme
import com.torsazo.yukihookapi.hook.factory.method
import com.torsazo.yukihookapi.hook.param.HookParam
import com.dalretec.weichatpro2.hook.BaseHooker
import com.dalretec.weichatpro2.R
import de.robv.android.xposed.XposedHelpers

class VoiceInputHook : BaseHooker() {

    override val title: String = "输入框调用系统输入法"

    override fun performHook() {
        // Hook AddNoticeActivity.initView so tapping the notice content opens a dialog with a TextInputEditText
        "com.xtc.chat.group.module.groupnotice.activity.AddNoticeActivity".toClass().method {
            name = "initView"
        }.hook {
            after {
                bindNoticeClick(this)
            }
        }
    }

    companion object {
        private fun bindNoticeClick(param: HookParam) {
            // Setting this listener replaces any click listener that initView attached to the same
            // view.
            val llNoticeContent = XposedHelpers.getObjectField(param.instance, "llNoticeContent") as View
            llNoticeContent.setOnClickListener { view ->
                showVoiceInputDialog(param, view)
            }
        }

        private fun showVoiceInputDialog(param: HookParam, view: View) {
            val tvNoticeContent = XposedHelpers.getObjectField(param.instance, "tvNoticeContent") as TextView
            val context = tvNoticeContent.context

            // The context is wrapped in the module's theme so the Material text field and the
            // AppCompat dialog get a compatible theme inside the host app.
            val ctx = context.applyModuleTheme(R.style.Theme_WeichatPro2)

            val editText = TextInputEditText(ctx).apply {
                hint = "请输入内容"
                setText(tvNoticeContent.text)
            }

            AlertDialog.Builder(ctx)
                .setView(editText)
                .setCancelable(true)
                .setPositiveButton("确定") { _, _ ->
                    val intent = Intent()
                    intent.putExtra("VoiceToWord", editText.text.toString())
                    // Passes request code 2 and result code -1, which is Activity.RESULT_OK, so
                    // the activity handles the text as a successful result.
                    XposedHelpers.callMethod(param.instance, "onActivityResult", 2, -1, intent)
                }
                .setNegativeButton("取消") { dialog, _ ->
                    dialog.cancel()
                }
                .create()
                .show()
        }
    }
}
