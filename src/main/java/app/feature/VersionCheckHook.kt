/*
 * After ChatActivity.onCreate, reads the host's BuildConfig VERSION_CODE. If it is outside 55200
 * to 55810, it shows a warning dialog built on a context with the module theme applied.
 */
package app.feature

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.torsazo.yukihookapi.hook.factory.applyModuleTheme
import com.torsazo.yukihookapi.hook.factory.method
import com.torsazo.yukihookapi.hook.type.android.BundleClass
import com.dalretec.weichatpro2.hook.BaseHooker
import com.dalretec.weichatpro2.R
import com.xtc.weichat.BuildConfig
import app.xposed.getStaticIntField
import app.crash.Crash

class VersionCheckHook : BaseHooker() {
    override val title = "微聊版本检查"

    override fun performHook() {
        "com.xtc.chat.message.module.view.activity.ChatActivity".toClass().apply {
            method {
                name = "onCreate"
                param(BundleClass)
            }.hook {
                after {
                    val activity: Activity = instance<Activity>()
                    getStaticIntField(BuildConfig::class.java, "VERSION_CODE")
                        .let { versionCode ->
                            if (55200 > versionCode || versionCode >= 55811) runCatching {
                                // If applying the theme throws, the error goes to Crash.report and
                                // getOrNull yields null, so no dialog is shown.
                                activity.applyModuleTheme(R.style.Theme_WeichatPro2)
                            }.onFailure { Crash.report(it) }
                                .getOrNull()
                                ?.let { themedContext ->
                                    AlertDialog.Builder(themedContext)
                                        .apply {
                                            setMessage("您当前的微聊版本不受 WeichatPro2 支持，如果您需要正常使用模块，请前往应用主界面-版本适配了解并更换版本。如果您坚持继续使用此微聊版本，您可以在群内提出适配新版的建议，但不要问为什么不能正常用。")
                                            // The button only dismisses the dialog; the chat
                                            // activity keeps running on any version.
                                            setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
                                        }.show()
                                }
                        }
                }
            }
        }
    }
}
