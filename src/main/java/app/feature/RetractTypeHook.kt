package app.feature

import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.param.PackageParam
import com.dalretec.weichatpro2.hook.BaseHooker
import com.xtc.deal.message.retract.validator.ParameterObject

class RetractTypeHook : BaseHooker() {
    override val title = "更多可撤回的消息类型"

    override fun performHook() {
        "com.xtc.deal.message.retract.validator.ModuleSwitchRetractValidator".toClass().also { clazz ->
            MethodFinder(clazz).apply {
                name = "validateSelfLogic"
            }.build().let {
                PackageParam.hookCreator(
                    this@RetractTypeHook,
                    it,
                    false,
                    YukiHookPriority.DEFAULT,
                    true
                )
            }.also {
                it.after { checkRetractConversation() }
                addHook(it.build())
            }
        }
    }

    // Lets the retraction pass when the validator rejected a message that has a conversation
    private fun HookParam.checkRetractConversation() {
        val parameter = args[1]
        if (parameter != null && (args(1).cast<ParameterObject>()
                ?.getChatMsg() != null) && (args(1).cast<ParameterObject>()
                ?.getChatConversation() != null) && !(this.result as Boolean)
        ) {
            args(1).cast<ParameterObject>()?.getChatConversation()?.getGroupType()

            result = true
        }
    }
}
