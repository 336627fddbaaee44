/*
 * Shows the timing-message settings and the saved messages in one RecyclerView. Position 0 is a
 * header with the enable switch, the missed-message reissue switch and a create button, and each
 * later position is one stored message. loadMessages parses the JSON stored under
 * "timing_messages", drops entries whose id starts with "create", and installs a new adapter. It
 * runs from onViewCreated and again on each onResume. Opening or creating a message launches the
 * detail fragment through the launcher registered in onCreate, with the message id (empty for a
 * new one) as "uuid", and deleting writes the whole list back to the same key.
 */
package timingmessage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.HookFeatures
import com.dalretec.weichatpro2.test.SettingMainActivity

import app.settings.BaseSettingFragment
import app.support.GsonHolder
import app.support.JsonUtils
import crypto.HexCodec
import contract.PassThroughContract
import ui.ToastHelper.showToast
import settings.SettingsStore
import model.TimingMessageList

/**
 * 定时消息
 * RecyclerView 首条展示设置项，其余展示消息列表
 */
class TimingMessagesFragment : BaseSettingFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var mView: View
    /**
     * Registered in onCreate, before the fragment starts, as registerForActivityResult requires;
     * both the create button and the message rows launch through it.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Replaced on each load; the adapter reads this property at call time, so a removeAt in the
     * delete dialog is reflected by getItemCount and later binds.
     */
    lateinit var timingMessages: TimingMessageList

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated layout must contain R.id.recyclerView, which onViewCreated looks up.
        return inflater.inflate(R.layout.recyclerview, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher = registerForActivityResult(PassThroughContract()) { handleActivityResult(it) }
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onViewCreated, so the first display loads twice; later resumes pick up
        // any change written to the stored JSON while another screen was open.
        loadMessages()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        mView = view
        loadMessages()
    }

    /**
     * Needs mView and recyclerView from onViewCreated, so it must not run before the view exists.
     */
    private fun loadMessages() {
        val defaultList = TimingMessageList()
        val rawJson = SettingsStore.getString(mView.context, "timing_messages")
        // A thrown parse error becomes null, and a null result from the parser, as for a missing
        // value, also falls back to an empty TimingMessageList.
        val loaded = try {
            GsonHolder.gson.fromJson(rawJson, TimingMessageList::class.java)
        } catch (e: Throwable) {
            null
        } ?: defaultList
        // 去掉 uuid 以 create 开头的条目
        loaded.msgs = loaded.msgs.filterNot { it.id.startsWith("create") }.toMutableList()
        timingMessages = loaded
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                // One extra row for the header: with 3 messages the count is 4, and positions 1..3
                // map to msgs[0..2].
                return timingMessages.msgs.size + 1
            }

            override fun getItemViewType(position: Int): Int {
                // Type 1 is the header and type 0 a message row; onCreateViewHolder inflates by
                // these same values.
                return if (position == 0) 1 else 0
            }

            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                if (viewHolder is HeaderViewHolder) {
                    viewHolder.title.text = "定时消息"
                    viewHolder.enableSwitch.apply {
                        setOnCheckedChangeListener(null)
                        isChecked = SettingsStore.getBooleanSetting(mView.context, "timing_message_enable", false)
                        // isChecked is assigned while no listener is attached, so a bind or a
                        // rebind of a recycled header does not write the stored value back.
                        setOnCheckedChangeListener { buttonView, isChecked ->
                            if (isChecked) {
                                // Turning on is refused unless the feature flag is enabled.
                                // Setting this.isChecked = false here calls this listener again
                                // with false, which stores false, while the outer call returns
                                // before saving.
                                if (!HookFeatures.isFeatureEnabled(FeatureKeys.TIMING_MESSAGE_FEATURE)) {
                                    this.isChecked = false
                                    showToast(
                                        buttonView.context, HexCodec.hexToStrSpecial2(
                                            "F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE"
                                        )
                                    )
                                    return@setOnCheckedChangeListener
                                }
                            }
                            SettingsStore.putBoolean(mView.context, "timing_message_enable", isChecked)
                        }
                    }
                    viewHolder.reissueSwitch.apply {
                        visibility = View.VISIBLE
                        text = "在启动时检查并补发已错过的定时消息"
                        // The listener is not cleared first, so on a rebind the previous listener
                        // runs and writes back the value just read.
                        isChecked = SettingsStore.readBoolean(
                            this.context,
                            "timing_message_reissue"
                        )
                        setOnCheckedChangeListener { _, isChecked ->
                            SettingsStore.putBoolean(mView.context, "timing_message_reissue", isChecked)
                        }
                    }
                    viewHolder.createButton.setOnClickListener {
                        val intent = SettingMainActivity.FragmentLauncher.createIntent(
                            context!!, TimingMessageDetailFragment::class.java,
                            Bundle().apply {
                                // An empty uuid matches no stored message, unlike the ids passed
                                // for existing rows.
                                putString("uuid", "")
                            })
                        launcher.launch(intent)
                    }
                    return
                }

                if (viewHolder is ItemViewHolder) {
                    // Shifted by one for the header, so the first message shows index 0.
                    val index = pos - 1
                    viewHolder.indexView.text = index.toString()
                    viewHolder.nameView.text = timingMessages.msgs[index].name
                    viewHolder.tipView.text = "长按删除"
                    // Kept in the holder rather than set on itemView, because the holder's init
                    // already routes itemView clicks to onClick, which forwards here.
                    viewHolder.clickListener = View.OnClickListener {
                        val intent = SettingMainActivity.FragmentLauncher.createIntent(
                            context!!, TimingMessageDetailFragment::class.java,
                            Bundle().apply {
                                putString("uuid", timingMessages.msgs[index].id)
                            })
                        launcher.launch(intent)
                    }
                    // Captured because inside AlertDialog.Builder.apply, this is the builder;
                    // this.context below is the builder's context.
                    val adapter = this
                    viewHolder.itemView.setOnLongClickListener {
                        AlertDialog.Builder(context!!).apply {
                            setCancelable(true)
                            setMessage("确定要删除吗？")
                            setPositiveButton("确定") { dialog, _ ->
                                dialog.dismiss()
                                // index and pos are the values captured when the row was bound.
                                timingMessages.msgs.removeAt(index)
                                SettingsStore.putString(
                                    this.context, "timing_messages",
                                    JsonUtils.toJson(timingMessages)
                                )
                                // After the row is removed, the range change rebinds every
                                // following row so their indices and captured positions shift
                                // down. For example, with a header and 4 messages, deleting pos 2
                                // leaves itemCount 4, so positions 2..3 are rebound.
                                adapter.notifyItemRemoved(pos)
                                adapter.notifyItemRangeChanged(
                                    pos,
                                    adapter.itemCount - pos
                                )
                                showToast(this.context, "重启微聊生效")
                            }
                            setNegativeButton("取消") { dialog, _ ->
                                dialog.cancel()
                            }
                            show()
                        }

                        // Returning true consumes the long press, so no click follows it.
                        true
                    }
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): RecyclerView.ViewHolder {
                return if (viewType == 1) {
                    val view = LayoutInflater.from(context).inflate(
                        R.layout.cell_keyword_reply_and_timing_message_action, parent, false
                    )
                    HeaderViewHolder(view)
                } else {
                    val view = LayoutInflater.from(context).inflate(
                        R.layout.cell_list_setting_item, parent, false
                    )
                    ItemViewHolder(view)
                }
            }
        }
    }

    /**
     * Views come from the shared action cell layout; binding makes extraSwitch visible and sets
     * its text.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.text)
        val enableSwitch: MaterialSwitch = itemView.findViewById(R.id.openSwitch)
        val reissueSwitch: MaterialSwitch = itemView.findViewById(R.id.extraSwitch)
        val createButton: MaterialButton = itemView.findViewById(R.id.createNew)
    }

    /**
     * The holder is its own click listener, set once in init, so rebinding replaces only
     * clickListener and adds no new listener to itemView.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val indexView: TextView = itemView.findViewById(R.id.itemIndex)
        val nameView: TextView = itemView.findViewById(R.id.itemName)
        val tipView: TextView = itemView.findViewById(R.id.itemTip)
        var clickListener: View.OnClickListener? = null

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // clickListener is null until the first bind, so a click before that does nothing.
            clickListener?.onClick(v)
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
    }
}
