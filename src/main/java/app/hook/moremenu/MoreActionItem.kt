package app.hook.moremenu

import android.app.Activity

/**
 * An action entry whose onClick runs on the host activity.
 */
data class MoreActionItem(
    val id: Int,
    val name: String,
    val img: String,
    val onClick: Activity.() -> Unit
)
