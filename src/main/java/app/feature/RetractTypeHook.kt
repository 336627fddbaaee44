package app.feature

import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.param.PackageParam
import com.xtc.deal.message.retract.validator.ParameterObject

class RetractTypeHook : FeatureHook() {
    override val featureName = "更多可撤回的消息类型"

    override fun performHook() {
        PackageParam.O0oO0űO0oO0ƙű(
            this,
            "com.xtc.deal.message.retract.validator.ModuleSwitchRetractValidator",
            null,
            false,
            3,
            null
        ).also { clazz ->
            MethodFinder(clazz).apply {
                Oo0oOƆOo0oOࡂƆ("validateSelfLogic")
            }.O0oo0ŴO0oo0ဉŴ().let {
                PackageParam.oOooOęoOooOၑę(
                    this@RetractTypeHook,
                    it,
                    false,
                    YukiHookPriority.DEFAULT,
                    true
                )
            }.also {
                it.O0oooŷO0oooـŷ { checkRetractConversation() }
                attachErrorHandlers(it.OOo0ŻOOo0૭Ż())
            }
        }
    }

    // Lets the retraction pass when the validator rejected a message that has a conversation
    private fun HookParam.checkRetractConversation() {
        val parameter = O00ooťO00ooӂť()[1]
        if (parameter != null && (oOoOŞoOoO๓Ş(1).oOooOęoOooOၑę<ParameterObject>()
                ?.getChatMsg() != null) && (oOoOŞoOoO๓Ş(1).oOooOęoOooOၑę<ParameterObject>()
                ?.getChatConversation() != null) && !(this.O0Oo0ũO0Oo0ಒũ() as Boolean)
        ) {
            oOoOŞoOoO๓Ş(1).oOooOęoOooOၑę<ParameterObject>()?.getChatConversation()?.getGroupType()

            O0oOOŲO0oOOࢲŲ()
        }
    }
}
