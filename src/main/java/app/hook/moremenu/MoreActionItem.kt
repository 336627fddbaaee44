package app.hook.moremenu

import com.torsazo.yukihookapi.hook.param.HookParam

/**
 * An action entry whose onClick gets only the hook call, not the view.
 */
data class MoreActionItem(
    val id: Int,
    val name: String,
    val img: String,
    val onClick: (HookParam) -> Boolean
)
