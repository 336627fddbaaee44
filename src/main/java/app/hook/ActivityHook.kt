package app.hook

import android.app.Activity
import com.dalretec.weichatpro2.hook.BaseHooker
import com.torsazo.yukihookapi.hook.factory.method
import com.xtc.chat.message.module.view.activity.ChatActivity
import java.lang.ref.WeakReference

class ActivityHook : BaseHooker() {
    companion object {
        /**
         * A weak reference lets a finished ChatActivity be garbage collected, so get() may return
         * null.
         */
        var activityRef: WeakReference<Activity?> = WeakReference(null)
            private set
    }

    override val title: String = ""

    override fun performHook() {
        // 保存最近打开的聊天界面
        addHook(ChatActivity::class.java.method { name = "onResume" }.hook {
            before {
                activityRef = WeakReference(instance<Activity>())
            }
        })
    }

}
