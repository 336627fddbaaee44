package location

import android.content.Context
import android.content.Intent
import com.dalretec.weichatpro2.hook.BaseHooker
import app.hook.moremenu.MoreMenuHook
import com.torsazo.yukihookapi.hook.factory.method
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.type.android.ContextClass
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.FeatureToggle
import com.xtc.location.view.activity.LocationListActivity
import settings.SettingsStore
import app.hook.moremenu.MoreActionItem

class LocationShareHook : BaseHooker() {
    override val title = "位置共享"

    /**
     * Registering in init adds the menu item once this hook is constructed, whether or not
     * performHook runs.
     */
    init {
        // 在右滑菜单中添加位置功能入口
        MoreMenuHook.register(
            MoreActionItem(
                id = 130,
                name = "位置功能",
                img = "ic_func_location"
            ) {
                startActivity(Intent(applicationContext, LocationListActivity::class.java))
            }
        )
    }

    override fun performHook() {
        addHook("com.xtc.location.utils.LocationSwitchUtils".toClass().method {
            name = "supportLocationShare"
            param(ContextClass)
        }.hook {
            // The original supportLocationShare never runs; its answer comes only from the toggle
            // and the setting.
            replaceAny {
                isLocationShareEnabled(this)
            }
        })
    }

    companion object {
        private fun isLocationShareEnabled(hookParam: HookParam): Boolean {
            val app = hookParam.args(0).cast<Context>()
            // The global toggle is checked first, so when it is off the method answers false even
            // if the per-device setting is on.
            if (!FeatureToggle.isEnabled(FeatureKeys.LOCATION_SHARE)) return false
            // A null Context also gives false. The setting defaults to false, so sharing stays off
            // until it is explicitly stored as true.
            return app != null && SettingsStore.getBooleanSetting(
                app,
                "location_share_enable",
                false
            )
        }
    }
}
