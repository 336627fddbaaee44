package app.hook.moment

import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.param.PackageParam
import com.dalretec.weichatpro2.hook.AppSettings
import com.dalretec.weichatpro2.hook.FeatureKeys

class MomentBanHook : MomentHook() {
    override val featureName = "好友圈防禁言"

    override fun performHook() {
        PackageParam.O0oO0űO0oO0ƙű(
            this, "com.xtc.moment.net.bean.BanStateBean", null, false, 3, null
        ).also { clazz ->
            MethodFinder(clazz).apply {
                Oo0oOƆOo0oOࡂƆ("getBannedToPost")
            }.O0oo0ŴO0oo0ဉŴ().let {
                PackageParam.oOooOęoOooOၑę(
                    this@MomentBanHook,
                    it,
                    false,
                    YukiHookPriority.DEFAULT,
                    true
                )
            }.also {
                it.O0oooŷO0oooـŷ {
                    forceUnbanned(this)
                }
                attachErrorHandlers(it.OOo0ŻOOo0૭Ż())
            }
        }
    }

    private fun forceUnbanned(callback: HookParam) {
        if (AppSettings.isFeatureEnabled(FeatureKeys.MAIN_SWITCH)) {
            callback.O0o0oůO0o0oͻů()
        }
    }
}
