/*
 * Adds a custom long-press menu to chat messages by hooking the app's message popup strategies and
 * its popup window. After each strategy method whose name contains "Window" and whose first
 * parameter is a ChatMsg returns, that message is recorded. After DialogPopupWindow.showAtLocation
 * returns, long-press listeners are attached to the popup's cancel icons. A long press filters the
 * registered MenuItems for the recorded message and lists them in a dialog, so items must be
 * registered and a strategy must fire first.
 */
package app.hook.moremenu

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.torsazo.yukihookapi.hook.core.finder.base.rules.NameRules
import com.torsazo.yukihookapi.hook.core.finder.base.rules.ObjectRules
import com.torsazo.yukihookapi.hook.factory.applyModuleTheme
import com.torsazo.yukihookapi.hook.factory.method
import com.torsazo.yukihookapi.hook.param.HookParam
import com.dalretec.weichatpro2.R
import com.xtc.bean.msg.ChatMsg
import com.xtc.business.common.widget.DialogPopupWindow
import com.xtc.chat.message.module.presenter.msgstrategy.BaseMsgLongClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.EmojiMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.LivePhotoMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.OtherMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.PhotoMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.ShareWebMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.TextMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.VideoMsgClickPopupStrategy
import com.xtc.chat.message.module.presenter.msgstrategy.VoiceMsgClickPopupStrategy
import de.robv.android.xposed.XposedHelpers
import com.dalretec.weichatpro2.hook.BaseHooker
import app.feature.idRes
import app.xposed.deoptimize
import ui.showToast

class MsgLongClickHook : BaseHooker() {

    override val title: String = "新增消息长按菜单"

    companion object Registry {
        // Last message for which a long-click popup strategy was invoked
        var currentMsg: ChatMsg? = null
        /**
         * A duplicate item is ignored, and iteration follows insertion order, so menu order
         * follows registration order.
         */
        val registeredItems = mutableSetOf<MenuItem>()

        fun register(item: MenuItem) {
            registeredItems += item
        }

        /**
         * The rules argument is unused, and the match is a case-sensitive substring test.
         */
        private fun matchWindowName(rules: NameRules, name: String) = name.contains("Window")

        /**
         * Classes are compared by name, so a ChatMsg class of the same name from any class loader
         * matches.
         */
        private fun matchChatMsgParam(rules: ObjectRules, arrayOfClass: Array<Class<*>>) =
            arrayOfClass.isNotEmpty() && arrayOfClass[0].name == ChatMsg::class.java.name

        /**
         * A null first argument leaves the previous message in place rather than clearing it.
         */
        private fun captureMsg(param: HookParam) {
            (param.args(0).any() as ChatMsg?)?.let { currentMsg = it }
        }

        /**
         * Returns true on every path, so the long press is always consumed; with no captured
         * message it does nothing else.
         */
        private fun showMenu(param: HookParam, v: View): Boolean {
            val msg = currentMsg ?: return true

            val context =
                v.context.applyModuleTheme(R.style.Theme_WeichatPro2)
            // With three registered items of which one is visible, the dialog shows one entry, and
            // which indexes this filtered list.
            val items = registeredItems.filter { it.isVisible(msg) }
            if (items.isEmpty()) {
                context.showToast("此消息没有可用的功能！")
                return true
            }
            AlertDialog.Builder(context)
                .setItems(items.map { it.title }.toTypedArray()) { d, which ->
                    items[which].onClick(context, msg)
                    d.dismiss()
                }
                .show()
            // The app's own popup is closed once the dialog is up, so the dialog takes its place.
            param.instance<DialogPopupWindow>().dismiss()
            return true
        }

        private fun attachCancelListeners(param: HookParam) {
            // Reads the field by reflection; XposedHelpers throws if no such field exists, and a
            // null value skips attaching.
            val rootView = XposedHelpers.getObjectField(param.instance, "rootView") as View? ?: return
            // One listener is shared by all icons and holds param so showMenu can dismiss this
            // popup instance.
            val listener = View.OnLongClickListener { v -> showMenu(param, v) }

            // Four id spellings are tried; any that resolve to no view are skipped.
            rootView.findViewById<ImageView>("iv_delete_cancel".idRes())?.apply {
                setOnLongClickListener(listener)
            }
            rootView.findViewById<ImageView>("iv_cancle_one".idRes())?.apply {
                setOnLongClickListener(listener)
            }
            rootView.findViewById<ImageView>("iv_cancle".idRes())?.apply {
                setOnLongClickListener(listener)
            }
            rootView.findViewById<ImageView>("iv_cancel".idRes())?.apply {
                setOnLongClickListener(listener)
            }

        }


    }

    override fun performHook() {
        listOf(
            BaseMsgLongClickPopupStrategy::class.java,
            EmojiMsgClickPopupStrategy::class.java,
            LivePhotoMsgClickPopupStrategy::class.java,
            OtherMsgClickPopupStrategy::class.java,
            PhotoMsgClickPopupStrategy::class.java,
            ShareWebMsgClickPopupStrategy::class.java,
            TextMsgClickPopupStrategy::class.java,
            VideoMsgClickPopupStrategy::class.java,
            VoiceMsgClickPopupStrategy::class.java
        ).forEach {
            it.method {
                name { matchWindowName(this, it) }
                param { matchChatMsgParam(this, it) }
            }.hookAll {
                after {
                    captureMsg(this)
                }
            }
        }

        val result = DialogPopupWindow::class.java.method {
            name = "showAtLocation"
        }
        // The method is deoptimized only when give() returns it.
        result.give()?.let { it.deoptimize() }
        result.hook {
            // Runs after the original so the popup's views exist before listeners are attached.
            after {
                attachCancelListeners(this)
            }
        }
    }

}
