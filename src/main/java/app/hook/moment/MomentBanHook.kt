package app.hook.moment

import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.param.PackageParam
import com.dalretec.weichatpro2.hook.BaseHooker
import com.dalretec.weichatpro2.hook.AppSettings
import com.dalretec.weichatpro2.hook.FeatureKeys

class MomentBanHook : BaseHooker() {
    override val title = "好友圈防禁言"

    override fun performHook() {
        "com.xtc.moment.net.bean.BanStateBean".toClass().also { clazz ->
            MethodFinder(clazz).apply {
                name = "getBannedToPost"
            }.build().let {
                PackageParam.hookCreator(
                    this@MomentBanHook,
                    it,
                    false,
                    YukiHookPriority.DEFAULT,
                    true
                )
            }.also {
                it.after {
                    forceUnbanned(this)
                }
                addHook(it.build())
            }
        }
    }

    private fun forceUnbanned(callback: HookParam) {
        if (AppSettings.isFeatureEnabled(FeatureKeys.MAIN_SWITCH)) {
            callback.result = false
        }
    }
}
