package app.hook.moremenu

import android.content.Context
import com.xtc.bean.msg.ChatMsg

/**
 * A named entry whose visibility and click handling both read the chat message.
 */
data class MenuItem(val title: String, val isVisible: (ChatMsg) -> Boolean, val onClick: Context.(ChatMsg) -> Unit)
