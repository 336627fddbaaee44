package app.hook.moremenu

import android.view.View
import com.torsazo.yukihookapi.hook.param.HookParam

/**
 * A named entry whose visibility and click handling both read the hook call.
 */
data class MenuItem(val name: String, val visible: (HookParam) -> Boolean, val onClick: (HookParam, View) -> Boolean)
