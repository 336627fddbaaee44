package app.feature

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import settings.SettingsStore
import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.param.PackageParam
import com.torsazo.yukihookapi.hook.type.android.ViewClass
import com.dalretec.weichatpro2.hook.BaseHooker
import com.dalretec.weichatpro2.hook.AppSettings
import com.dalretec.weichatpro2.hook.FeatureKeys
import de.robv.android.xposed.XposedHelpers
import java.io.File

class ChatBackgroundHook : BaseHooker() {
    override val title = "自定义聊天背景"

    override fun performHook() {
        "com.xtc.chat.message.module.view.fragment.MsgFragment".toClass().also { clazz ->
            MethodFinder(clazz).apply {
                name = "onCreateView"
                returnType = ViewClass
            }.build().let {
                PackageParam.hookCreator(
                    this@ChatBackgroundHook,
                    it,
                    false,
                    YukiHookPriority.DEFAULT,
                    true
                )
            }.also {
                it.after {
                    applyChatBackground(this)
                }
                addHook(it.build())
            }
        }
    }

    private fun applyChatBackground(callback: HookParam) {
        if (AppSettings.isFeatureEnabled(FeatureKeys.MAIN_SWITCH)) {
            // The created view supplies the context used to read the configured path
            val fragment = callback.result
            val context = fragment?.let { XposedHelpers.callMethod(it, "getContext") as Context? }
            if (context == null) return

            val pathStr = SettingsStore.getString(context, "custom_chat_background", "")
            if (pathStr.isNullOrEmpty()) return

            val file = File(pathStr)
            if (file.exists()) {
                runCatching {
                    val drawable = Drawable.createFromPath(file.absolutePath)
                    if (drawable != null) {
                        val fragmentInstance = callback.instance
                        val frameLayout = XposedHelpers.getObjectField(
                            fragmentInstance,
                            "rootRl"
                        ) as FrameLayout?
                        frameLayout?.background = drawable
                    }
                }
            }
        }
    }
}
