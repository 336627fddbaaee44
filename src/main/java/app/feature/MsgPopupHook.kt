package app.feature

import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.param.PackageParam
import com.torsazo.yukihookapi.hook.type.java.O0oOOŲO0oOOࢲŲ
import com.xtc.bean.msg.ChatMsg
import com.xtc.msg.bean.VideoMsg

class MsgPopupHook : FeatureHook() {
    override val featureName = "更多长按菜单功能"

    override fun performHook() {
        PackageParam.O0oO0űO0oO0ƙű(
            this, "com.xtc.chat.message.module.presenter.msgstrategy.PhotoMsgClickPopupStrategy",
            null, false, 3, null
        )
            .also { clazz ->
                MethodFinder(clazz).apply {
                    Oo0oOƆOo0oOࡂƆ("getPopupWindowType")
                    OoO0oƋOoO0oǯƋ(O0oOOŲO0oOOࢲŲ())
                }.O0oo0ŴO0oo0ဉŴ().let {
                    PackageParam.oOooOęoOooOၑę(
                        this@MsgPopupHook,
                        it,
                        false,
                        YukiHookPriority.DEFAULT,
                        true
                    )
                }.also {
                    it.OoOoOƓOoOoOಢƓ(2)
                    attachErrorHandlers(it.OOo0ŻOOo0૭Ż())
                }
            }

        PackageParam.O0oO0űO0oO0ƙű(
            this, "com.xtc.chat.message.module.presenter.msgstrategy.LivePhotoMsgClickPopupStrategy",
            null, false, 3, null
        )
            .also { clazz ->
                MethodFinder(clazz).apply {
                    Oo0oOƆOo0oOࡂƆ("getPopupWindowType")
                    OoO0oƋOoO0oǯƋ(O0oOOŲO0oOOࢲŲ())
                }.O0oo0ŴO0oo0ဉŴ().let {
                    PackageParam.oOooOęoOooOၑę(
                        this@MsgPopupHook,
                        it,
                        false,
                        YukiHookPriority.DEFAULT,
                        true
                    )
                }.also {
                    it.OoOoOƓOoOoOಢƓ(2)
                    attachErrorHandlers(it.OOo0ŻOOo0૭Ż())
                }
            }

        PackageParam.O0oO0űO0oO0ƙű(
            this, "com.xtc.chat.message.module.presenter.msgstrategy.TextMsgClickPopupStrategy",
            null, false, 3, null
        )
            .also { clazz ->
                MethodFinder(clazz).apply {
                    Oo0oOƆOo0oOࡂƆ("getPopupWindowType")
                    OoO0oƋOoO0oǯƋ(O0oOOŲO0oOOࢲŲ())
                }.O0oo0ŴO0oo0ဉŴ().let {
                    PackageParam.oOooOęoOooOၑę(
                        this@MsgPopupHook,
                        it,
                        false,
                        YukiHookPriority.DEFAULT,
                        true
                    )
                }.also {
                    it.OoOoOƓOoOoOಢƓ(7)
                    attachErrorHandlers(it.OOo0ŻOOo0૭Ż())
                }
            }

        PackageParam.O0oO0űO0oO0ƙű(
            this, "com.xtc.chat.message.module.presenter.msgstrategy.VideoMsgClickPopupStrategy",
            null, false, 3, null
        )
            .also { clazz ->
                MethodFinder(clazz).apply {
                    Oo0oOƆOo0oOࡂƆ("getPopupWindowType")
                    Oo00oƀOo00oરƀ { types -> matchChatMsgParam(types) }
                    OoO0oƋOoO0oǯƋ(O0oOOŲO0oOOࢲŲ())
                }.O0oo0ŴO0oo0ဉŴ().let {
                    PackageParam.oOooOęoOooOၑę(
                        this@MsgPopupHook,
                        it,
                        false,
                        YukiHookPriority.DEFAULT,
                        true
                    )
                }.also {
                    it.OoOoƒOoOoतƒ(::resolveVideoMenuState)
                    attachErrorHandlers(it.OOo0ŻOOo0૭Ż())
                }
            }
    }

    private fun matchChatMsgParam(types: Array<Class<*>>): Boolean {
        return types.isNotEmpty() && types[0] == PackageParam.O0oO0űO0oO0ƙű(
            this@MsgPopupHook,
            ChatMsg::class.java.name,
            null,
            false,
            3,
            null
        )
    }

    // Popup type depends on whether the video thumbnail has been downloaded
    private fun resolveVideoMenuState(callback: HookParam): Int {
        val videoMsg = callback.oOoOŞoOoO๓Ş(0).oOooOęoOooOၑę<VideoMsg>()
        return if (videoMsg?.getThumnailHasDownload() == true) {
            0
        } else {
            1
        }
    }
}
