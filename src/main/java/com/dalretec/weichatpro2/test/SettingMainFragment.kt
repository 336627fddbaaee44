/*
 * Builds the main settings menu as a RecyclerView with one header row followed by one row per
 * entry in the companion's items list. Each entry pairs a label with an action that gets the
 * clicked view's Context. Most actions open another settings fragment through
 * SettingMainActivity.startFragment. One schedules a relaunch of the chat activity and then ends
 * the process. The adapter shifts positions by one for the header, so the list order is also the
 * numbering the user sees.
 */
package com.dalretec.weichatpro2.test

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.setPadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.BackupFragment
import app.keywordreply.KeywordReplyFragment
import fragment.ConfigManageFragment
import app.settings.AutoRedEnvelopFragment
import app.settings.AutoReplyFragment
import app.settings.BackgroundSettingFragment
import app.settings.BaseSettingFragment
import app.settings.RecordTimeSettingFragment
import app.settings.TtsSettingFragment
import timingmessage.TimingMessagesFragment
import com.torsazo.yukihookapi.hook.factory.toClass
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureKeys
import java.io.File
import java.io.Serializable
import ui.dpToPx

class SettingMainFragment : BaseSettingFragment() {

    /**
     * The action runs only on a click and receives the clicked row's Context.
     */
    data class Item(val name: String, val action: (Context) -> Unit)

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView = itemView.findViewById(R.id.itemName)
        val indexView: TextView = itemView.findViewById(R.id.itemIndex)

    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Built once, when the companion object is first initialized, and shared by every instance
         * of this fragment. The order here is the display order: the entry at index i appears at
         * row i+1 with the label "i+1.".
         */
        val items = mutableListOf(
            Item("模块日志", ::openModuleLog),
            Item("通用设置", ::openGeneralSettings),
            Item("自动回复增强", ::openAutoReplyEnhance),
            Item("关键词回复", ::openKeywordReply),
            Item("定时消息", ::openScheduledMessage),
            Item("自动开红包", ::openAutoRedEnvelope),
            Item("群组同步", ::openGroupSync),
            Item("聊天记录备份", ::openChatBackup),
            Item("聊天背景设置", ::openChatBackground),
            Item("可录音时长修改", ::openRecordDurationEdit),
            Item("文本朗读增强", ::openTextReadEnhance),
            Item("模块设置管理", ::openModuleSettingsManager),
            Item("重启微聊", ::restartWeChat)
        ).apply {
            // The crash-test entry is appended only if this marker file exists in the external
            // storage root at initialization time, so creating the file later has no effect until
            // the process restarts.
            if (File(Environment.getExternalStorageDirectory(), "wcp2_crash").exists())
                add(Item("崩溃测试", ::crashTest))
        }

        fun newInstance(params: Array<Serializable>): SettingMainFragment {
            return SettingMainFragment().apply {
                val bundle = Bundle()
                // Each argument is stored under its position, so two params become "param0" and
                // "param1"; an empty array leaves an empty Bundle.
                for ((index, param) in params.withIndex()) bundle.putSerializable("param$index", param)
                arguments = bundle
            }
        }

        // Menu item actions
        fun openModuleLog(context: Context) { SettingMainActivity.startFragment(context, LogFragment::class.java) }

        fun openGeneralSettings(context: Context) { SettingMainActivity.startFragment(context, NormalSettingFragment::class.java) }

        fun openAutoReplyEnhance(context: Context) { SettingMainActivity.startFragment(context, AutoReplyFragment::class.java) }

        fun openKeywordReply(context: Context) { SettingMainActivity.startFragment(context, KeywordReplyFragment::class.java) }

        fun openScheduledMessage(context: Context) { SettingMainActivity.startFragment(context, TimingMessagesFragment::class.java) }

        fun openAutoRedEnvelope(context: Context) { SettingMainActivity.startFragment(context, AutoRedEnvelopFragment::class.java) }

        fun openGroupSync(context: Context) { SettingMainActivity.startFragment(context, GroupSyncSettingFragment::class.java) }

        fun openChatBackup(context: Context) { SettingMainActivity.startFragment(context, BackupFragment::class.java) }

        fun openChatBackground(context: Context) { SettingMainActivity.startFragment(context, BackgroundSettingFragment::class.java) }

        fun openRecordDurationEdit(context: Context) { SettingMainActivity.startFragment(context, RecordTimeSettingFragment::class.java) }

        fun openTextReadEnhance(context: Context) { SettingMainActivity.startFragment(context, TtsSettingFragment::class.java) }

        fun openModuleSettingsManager(context: Context) { SettingMainActivity.startFragment(context, ConfigManageFragment::class.java) }

        fun crashTest(context: Context) { throw RuntimeException() }

        // Schedules the chat activity to be relaunched shortly, then kills the process
        fun restartWeChat(context: Context) {
            // The target activity class is loaded by name through FeatureKeys.classLoader.
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with this request code, so the
            // new Intent is the one delivered.
            val pendingIntent = PendingIntent.getActivity(context, 123456,
                Intent(context.applicationContext, "com.xtc.weichat.module.WeiChatActivity".toClass(FeatureKeys.classLoader)),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)
            // The alarm is set before exiting because System.exit ends the process at once. The
            // RTC alarm then fires the intent about 500 ms later, and this is what brings the
            // activity back.
            System.exit(0)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Only position 0 is the header (type 1); every other position is an item row (type
            // 0).
            override fun getItemViewType(position: Int): Int = if (position == 0) 1 else 0

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
                1 -> {
                    // The header is built in code rather than inflated: a 16sp title with 5dp
                    // padding on all sides, converted to pixels by dpToPx.
                    val textView = TextView(context).apply {
                        text = context.getString(R.string.weichatpro2_setting)
                        setPadding(context.dpToPx(5f))
                        textSize = 16f
                    }
                    HeaderViewHolder(textView)
                }

                else -> {
                    val layout = LayoutInflater.from(parent.context).inflate(R.layout.cell_setting_item, parent, false)
                    ItemViewHolder(layout)
                }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is ItemViewHolder) {
                    // Rows are shifted by one for the header. For example, position 3 binds
                    // items[2] and shows "3.", so the labels start at 1.
                    val index = position - 1
                    holder.nameView.text = items[index].name
                    holder.indexView.text = "${position}."
                    holder.itemView.setOnClickListener { v -> onItemClick(index, v) }
                }
            }

            // Adds one row for the header. The 13 fixed entries give 14 rows, or 15 when the
            // crash-test entry was added.
            override fun getItemCount(): Int = items.size + 1

            fun onItemClick(index: Int, v: View) {
                // Looks up the action by the index captured at bind time and runs it with the
                // clicked view's Context.
                items[index].action(v.context)
            }
        }
    }
}
