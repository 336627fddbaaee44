/*
 * Shows a scrolling list of on/off switches under a single header row and saves each switch as a
 * boolean setting. Position 0 is the header. Every later position p is bound to items[p - 1], and
 * its id is used as the SettingsStore key. Binding a row reads the stored value. Toggling a switch
 * writes the new value back, except that an entry marked needActive is turned back off when
 * ActivationState reports no activation.
 */
package com.dalretec.weichatpro2.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.BaseSettingFragment
import com.google.android.material.materialswitch.MaterialSwitch
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.ActivationState
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import settings.SettingsStore
import app.ui.ResourceUtils.dpToPx
import ui.showToast

class NormalSettingFragment : BaseSettingFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_normal_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = ScaleEdgeLayoutManager(view.context)

        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // One extra row for the title at position 0
            override fun getItemCount(): Int {
                // The extra row is the header, so the nine entries in items give ten rows.
                return items.size + 1
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is SwitchViewHolder) {
                    // Shifts past the header row. For example, adapter position 3 maps to
                    // items[2].
                    val index = position - 1
                    holder.switchView.text = items[index].name
                    // The listener is attached before isChecked is restored below. So restoring a
                    // value that differs from the recycled switch's current state also runs
                    // onCheckedChanged. The new listener replaces the one left by the row this
                    // holder showed before.
                    holder.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                        onCheckedChanged(index, holder, buttonView, isChecked)
                    }
                    // With no attached context the switch shows off. A key that was never stored
                    // also reads as false.
                    holder.switchView.isChecked = this@NormalSettingFragment.context?.let {
                        SettingsStore.getBooleanSetting(it, items[index].id, false)
                    } ?: false
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // getItemViewType returns 1 only for position 0, so exactly one header is built.
                return if (viewType == 1) {
                    val textView = TextView(this@NormalSettingFragment.context)
                    textView.text = textView.context.getString(R.string.common)
                    // Converts 5dp to pixels once and uses it for all four sides.
                    val padding = dpToPx(textView.context, 5f)
                    textView.setPadding(padding, padding, padding, padding)
                    textView.textSize = 16f
                    SettingMainFragment.HeaderViewHolder(textView)
                } else {
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_normal_setting_item, parent, false)
                    SwitchViewHolder(view)
                }
            }

            override fun getItemViewType(position: Int): Int {
                return if (position == 0) {
                    1
                } else {
                    0
                }
            }

            // Here position is already the index into items, not the adapter position.
            private fun onCheckedChanged(position: Int, holder: RecyclerView.ViewHolder, buttonView: CompoundButton, isChecked: Boolean) {
                val context = buttonView.context
                // Features that need activation cannot be switched on without it
                if (items[position].needActive && !ActivationState.isActivated(FeatureKeys.ACTIVATION) && isChecked) {
                    (holder as SwitchViewHolder).switchView.isChecked = false
                    // Returns before anything is saved, so the stored value stays as it was.
                    context.showToast("您没有捐赠激活，无法使用此功能")
                    return
                }
                // Reached when switching off, for entries without needActive, or once activated.
                // In each case the new state is saved.
                SettingsStore.setBooleanSetting(context, items[position].id, isChecked)
            }
        }
    }

    class SwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every row layout must contain a MaterialSwitch with this id, or the lookup fails.
         */
        val switchView: MaterialSwitch = itemView.findViewById(R.id.openSwitch)
    }

    companion object {
        /**
         * List order sets row order, and each id is the stored key. The third argument set to true
         * makes an entry need activation to be switched on.
         */
        val items = listOf(
            Item("发送Rechrd有惊喜", "text_rechrd"),
            Item("识别文本消息中链接", "text_link", true),
            Item("启用AI美文和语音通话（不一定可用）", "more_function_item"),
            Item("禁止微聊发送已读回执", "disable_receipt_reply"),
            Item("去除文本输入的长度和字符限制", "no_text_input_limit", true),
            Item("去除微聊的模式禁用", "no_forbid_enable"),
            Item("启用少年版样式", "snb_enable", true),
            Item("启用位置共享", "location_share_enable", true),
            Item("启用新版文件消息", "new_file_send", true)
        )
    }

    /**
     * needActive defaults to false, so entries given only a name and id can always be toggled.
     */
    data class Item(val name: String, val id: String, val needActive: Boolean = false)
}
