package app.feature

import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.param.PackageParam
import com.torsazo.yukihookapi.hook.type.java.IntType
import com.dalretec.weichatpro2.hook.BaseHooker
import com.xtc.bean.msg.ChatMsg
import com.xtc.msg.bean.VideoMsg

class MsgPopupHook : BaseHooker() {
    override val title = "更多长按菜单功能"

    override fun performHook() {
        "com.xtc.chat.message.module.presenter.msgstrategy.PhotoMsgClickPopupStrategy".toClass()
            .also { clazz ->
                MethodFinder(clazz).apply {
                    name = "getPopupWindowType"
                    returnType = IntType
                }.build().let {
                    PackageParam.hookCreator(
                        this@MsgPopupHook,
                        it,
                        false,
                        YukiHookPriority.DEFAULT,
                        true
                    )
                }.also {
                    it.replaceTo(2)
                    addHook(it.build())
                }
            }

        "com.xtc.chat.message.module.presenter.msgstrategy.LivePhotoMsgClickPopupStrategy".toClass()
            .also { clazz ->
                MethodFinder(clazz).apply {
                    name = "getPopupWindowType"
                    returnType = IntType
                }.build().let {
                    PackageParam.hookCreator(
                        this@MsgPopupHook,
                        it,
                        false,
                        YukiHookPriority.DEFAULT,
                        true
                    )
                }.also {
                    it.replaceTo(2)
                    addHook(it.build())
                }
            }

        "com.xtc.chat.message.module.presenter.msgstrategy.TextMsgClickPopupStrategy".toClass()
            .also { clazz ->
                MethodFinder(clazz).apply {
                    name = "getPopupWindowType"
                    returnType = IntType
                }.build().let {
                    PackageParam.hookCreator(
                        this@MsgPopupHook,
                        it,
                        false,
                        YukiHookPriority.DEFAULT,
                        true
                    )
                }.also {
                    it.replaceTo(7)
                    addHook(it.build())
                }
            }

        "com.xtc.chat.message.module.presenter.msgstrategy.VideoMsgClickPopupStrategy".toClass()
            .also { clazz ->
                MethodFinder(clazz).apply {
                    name = "getPopupWindowType"
                    param { types -> matchChatMsgParam(types) }
                    returnType = IntType
                }.build().let {
                    PackageParam.hookCreator(
                        this@MsgPopupHook,
                        it,
                        false,
                        YukiHookPriority.DEFAULT,
                        true
                    )
                }.also {
                    it.replaceAny(::resolveVideoMenuState)
                    addHook(it.build())
                }
            }
    }

    private fun matchChatMsgParam(types: Array<Class<*>>): Boolean {
        return types.isNotEmpty() && types[0] == ChatMsg::class.java.name.toClass()
    }

    // Popup type depends on whether the video thumbnail has been downloaded
    private fun resolveVideoMenuState(callback: HookParam): Int {
        val videoMsg = callback.args(0).cast<VideoMsg>()
        return if (videoMsg?.getThumnailHasDownload() == true) {
            0
        } else {
            1
        }
    }
}
