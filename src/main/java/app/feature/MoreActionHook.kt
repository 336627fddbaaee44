/*
 * Adds an entry to the more menu that starts SettingMainActivity. The entry is registered on
 * construction, so performHook has nothing to do.
 */
package app.feature

import android.content.Intent
import app.hook.moremenu.MoreActionItem
import app.hook.moremenu.MoreMenuHook
import com.dalretec.weichatpro2.hook.BaseHooker
import com.dalretec.weichatpro2.hook.typeOf
import com.dalretec.weichatpro2.test.SettingMainActivity

class MoreActionHook : BaseHooker() {
    override val title = "测试"

    init {
        MoreMenuHook.register(MoreActionItem(100,
            "WCP2设置",
            "ic_func_class_activities",
            {
                startActivity(
                    Intent(
                        this,
                        SettingMainActivity::class.java.name.typeOf()
                    )
                )
            }
        ))
    }

    override fun performHook() {
    }
}
