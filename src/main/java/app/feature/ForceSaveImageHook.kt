/*
 * Hooks two methods of the chat app's save feature so that saving is offered for photo and video
 * messages, and a download check always reports status 0. The isSupportSave hook is skipped if
 * SavePicUtil cannot be loaded. The getFileStatus hook uses toClass, which has no such null
 * fallback.
 */
package app.feature

import com.torsazo.yukihookapi.hook.factory.method
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.type.android.ContextClass
import com.dalretec.weichatpro2.hook.BaseHooker

class ForceSaveImageHook : BaseHooker() {

    override val title: String = "强制启用保存图片功能"

    override fun performHook() {
        // Make SavePicUtil.isSupportSave report support for photo and video messages
        "com.xtc.chat.message.module.save.SavePicUtil".toClassOrNull()?.method {
            name = "isSupportSave"
            param(ContextClass, "com.xtc.bean.msg.ChatMsg".toClass())
        }?.hook {
            // The original isSupportSave body is never run, so its result comes only from the
            // message type.
            replaceAny { isMediaMessage(this) }
        }

        // Force CheckResult.getFileStatus() to return 0
        "com.xtc.chat.message.module.save.download.CheckResult".toClass().method {
            name = "getFileStatus"
            emptyParam()
        }.hook {
            replaceTo(0)
        }
    }

    /**
     * Tests the second hooked argument against VideoMsg and PhotoMsg. Any other type, including
     * null, gives false.
     */
    private fun isMediaMessage(param: HookParam): Boolean {
        // args[1] is the message passed to isSupportSave
        return "com.xtc.msg.bean.VideoMsg".toClass().isInstance(param.args[1]) ||
            "com.xtc.msg.bean.PhotoMsg".toClass().isInstance(param.args[1])
    }
}
