package app.hook.moremenu

import android.view.View
import android.widget.ImageView
import com.torsazo.yukihookapi.hook.factory.method
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.type.java.BooleanType
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.FeatureSwitches
import com.xtc.business.common.widget.DialogPopupWindow
import com.xtc.deal.message.retract.validator.ParameterObject
import com.dalretec.weichatpro2.hook.BaseHooker
import de.robv.android.xposed.XposedHelpers

/**
 * Adds long-press delete or retract to the popup's buttons and relaxes the retract checks.
 */
class RetractMenuHook : BaseHooker() {
    override val title: String = "弹窗按钮的长按功能"

    override fun performHook() {
        "com.xtc.deal.message.retract.validator.MsgTypeRetractValidator".toClass().method {
            name = "validateSelfLogic"
            paramCount = 2
        }.hook {
            // The original validator never runs, so its result depends only on the second
            // argument.
            replaceAny { hasChatMessage(this) }
        }

        DialogPopupWindow::class.java.method {
            name = "setShowDelete"
            paramCount = 3
        }.hook {
            // This runs after the setter has configured the button, and the new listener replaces
            // any earlier long-click listener on it.
            after {
                afterSetShowDelete(this)
            }
        }

        DialogPopupWindow::class.java.method {
            name = "setShowRelay"
            paramCount = 5
        }.hook {
            after {
                afterSetShowRelay(this)
            }
        }

        DialogPopupWindow::class.java.method {
            name = "setShowCollectAndRelay"
            paramCount = 5
        }.hook {
            after {
                afterSetShowCollectAndRelay(this)
            }
        }

        DialogPopupWindow::class.java.method {
            name = "setShowCollect"
            paramCount = 4
        }.hook {
            after {
                afterSetShowCollect(this)
            }
        }

        DialogPopupWindow::class.java.method {
            name = "setShowDeleteAndWordMsg"
            paramCount = 6
        }.hook {
            after {
                afterSetShowDeleteAndWordMsg(this)
            }
        }

        DialogPopupWindow::class.java.method {
            name = "setShowDeleteAndUpWordMsg"
            paramCount = 6
        }.hook {
            after {
                afterSetShowDeleteAndUpWordMsg(this)
            }
        }

        "com.xtc.deal.message.retract.validator.RetractValidatorUtils".toClass().method {
            name = "reCheckRetractTime"
            returnType = BooleanType
        }.hook {
            before {
                beforeReCheckRetractTime(this)
            }
        }
    }

    // Long press deletes the item when the delete flag is set, otherwise retracts it if the feature is enabled.
    fun onLongPressRelayItem(mainParam: HookParam, view: View): Boolean {
        // Returning false leaves the long press unconsumed. Returning true consumes it even when
        // neither delete nor retract runs.
        if (mainParam.args[0] == null) return false

        // Index 1 must hold a non-null Boolean. True picks delete over retract.
        if (mainParam.args(index = 1).cast<Boolean>()!!) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "delete")
            }
        } else if (FeatureSwitches.isEnabled(FeatureKeys.ENABLE_RETRACT_MENU)) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "retract")
            }
        }
        return true
    }

    fun onLongPressDeleteWordItem(mainParam: HookParam, view: View): Boolean {
        if (mainParam.args[0] == null) return false

        // In this setter's layout the flag sits at index 2.
        if (mainParam.args(index = 2).cast<Boolean>()!!) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "delete")
            }
        } else if (FeatureSwitches.isEnabled(FeatureKeys.ENABLE_RETRACT_MENU)) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "retract")
            }
        }
        return true
    }

    fun onLongPressCollectRelayItem(mainParam: HookParam, view: View): Boolean {
        if (mainParam.args[0] == null) return false

        // Here the flag is at index 0 and the item at index 1.
        if (mainParam.args(index = 0).cast<Boolean>()!!) {
            mainParam.args[1]?.let { item ->
                XposedHelpers.callMethod(item, "delete")
            }
        } else if (FeatureSwitches.isEnabled(FeatureKeys.ENABLE_RETRACT_MENU)) {
            mainParam.args[1]?.let { item ->
                XposedHelpers.callMethod(item, "retract")
            }
        }
        return true
    }

    fun onLongPressDeleteItem(mainParam: HookParam, view: View): Boolean {
        if (mainParam.args[0] == null) return false

        if (mainParam.args(index = 1).cast<Boolean>()!!) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "delete")
            }
        } else if (FeatureSwitches.isEnabled(FeatureKeys.ENABLE_RETRACT_MENU)) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "retract")
            }
        }
        return true
    }

    fun onLongPressCollectItem(mainParam: HookParam, view: View): Boolean {
        if (mainParam.args[0] == null) return false

        if (mainParam.args(index = 1).cast<Boolean>()!!) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "delete")
            }
        } else if (FeatureSwitches.isEnabled(FeatureKeys.ENABLE_RETRACT_MENU)) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "retract")
            }
        }
        return true
    }

    private fun afterSetShowDelete(mainParam: HookParam) {
        // The button is the second argument. The listener keeps this call's arguments and reads
        // them only when pressed.
        val obj = mainParam.args(index = 1).cast<ImageView>()
        obj?.setOnLongClickListener { view -> onLongPressDeleteWordItem(mainParam, view) }
    }

    fun afterSetShowRelay(mainParam: HookParam) {
        val obj = mainParam.args(index = 3).cast<ImageView>()
        obj?.setOnLongClickListener { view -> onLongPressRelayItem(mainParam, view) }
    }

    fun afterSetShowCollectAndRelay(mainParam: HookParam) {
        val obj = mainParam.args(index = 4).cast<ImageView>()
        obj?.setOnLongClickListener { view -> onLongPressCollectRelayItem(mainParam, view) }
    }

    fun afterSetShowCollect(mainParam: HookParam) {
        val obj = mainParam.args(index = 3).cast<ImageView>()
        obj?.setOnLongClickListener { view -> onLongPressCollectItem(mainParam, view) }
    }

    fun afterSetShowDeleteAndWordMsg(mainParam: HookParam) {
        val obj = mainParam.args(index = 3).cast<ImageView>()
        obj?.setOnLongClickListener { view -> onLongPressDeleteItem(mainParam, view) }
    }

    fun afterSetShowDeleteAndUpWordMsg(mainParam: HookParam) {
        val obj = mainParam.args(index = 4).cast<ImageView>()
        obj?.setOnLongClickListener { view -> onLongPressDeleteUpItem(mainParam, view) }
    }

    fun onLongPressDeleteUpItem(mainParam: HookParam, view: View): Boolean {
        if (mainParam.args[0] == null) return false

        if (mainParam.args(index = 1).cast<Boolean>()!!) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "delete")
            }
        } else if (FeatureSwitches.isEnabled(FeatureKeys.ENABLE_RETRACT_MENU)) {
            mainParam.args[0]?.let { item ->
                XposedHelpers.callMethod(item, "retract")
            }
        }
        return true
    }

    fun beforeReCheckRetractTime(mainParam: HookParam) {
        // The switch is read on every call, so toggling it needs no re-hooking. When it is off,
        // the original time check runs.
        if (FeatureSwitches.isEnabled(FeatureKeys.ENABLE_RETRACT_MENU)) {
            // Setting a result in a before hook skips the original method and reports the message
            // as still retractable.
            mainParam.result = true
        }
    }

    // Replaces the self-retract validation: passes for any message that carries a chat message.
    private fun hasChatMessage(mainParam: HookParam): Boolean {
        // A null second argument fails validation instead of reaching the cast.
        if (mainParam.args[1] == null) {
            return false
        }
        val parameterObject = mainParam.args(index = 1).cast<ParameterObject>()
        return parameterObject?.chatMsg != null
    }
}
