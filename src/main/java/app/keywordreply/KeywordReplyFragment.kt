/*
 * Shows a settings screen that lists stored keyword-reply entries as JSON-backed rows under a
 * header row with an on/off switch and an add button. loadReplyItems reads the JSON list from
 * SettingsStore and installs a fresh adapter over it. onViewCreated must run first, because it
 * sets recyclerView and mView, which loadReplyItems uses. The list is loaded again on every
 * resume. Taps open KeywordReplyDetailFragment through the launcher, and long presses delete an
 * entry after a confirm dialog, then write the list back.
 */
package app.keywordreply

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.HookUtils
import com.dalretec.weichatpro2.test.SettingMainActivity
import app.settings.BaseSettingFragment
import settings.SettingsStore
import app.support.GsonHolder
import app.support.JsonUtils
import contract.PassThroughContract
import ui.ToastHelper
import autoreply.KeywordReplies
import crypto.HexCodec as Crypto

class KeywordReplyFragment : BaseSettingFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var mView: View

    /**
     * View type of the header row at position 0; every item row uses type 0.
     */
    private val TYPE_SWITCH = 1

    /**
     * Replaced on each loadReplyItems call, so item rows always point into the most recently
     * loaded list.
     */
    lateinit var replyItems: KeywordReplies
    /**
     * Registered in onCreate, before the fragment is started, as registerForActivityResult
     * requires.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    class KeywordSwitchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.text)
        val replySwitch: MaterialSwitch = itemView.findViewById(R.id.openSwitch)
        val addButton: MaterialButton = itemView.findViewById(R.id.createNew)
    }

    /**
     * The row view's click is routed through clickListener, so each bind can set a new target
     * without registering another listener on the view.
     */
    class KeywordItemHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val indexText: TextView = itemView.findViewById(R.id.itemIndex)
        val nameText: TextView = itemView.findViewById(R.id.itemName)
        val tipText: TextView = itemView.findViewById(R.id.itemTip)

        init {
            itemView.setOnClickListener(this)
        }

        var clickListener: View.OnClickListener? = null

        override fun onClick(v: View) {
            clickListener?.onClick(v)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.recyclerview, container, false)
    }


    /**
     * Builds a new adapter each time rather than updating the old one, so the rows match the
     * freshly parsed list.
     */
    fun loadReplyItems() {
        val itemsJson = SettingsStore.getString(
            mView.context,
            "keyword_reply_items",
            ""
        )
        // Falls back to an empty list when the stored JSON is missing or invalid
        replyItems = runCatching {
            GsonHolder.gson.fromJson(itemsJson, KeywordReplies::class.java)
        }.getOrNull() ?: KeywordReplies()
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                // One header row plus one row per entry; with 3 stored entries the list shows 4
                // rows.
                return 1 + replyItems.items.size
            }

            override fun getItemViewType(position: Int): Int {
                return if (position == 0) TYPE_SWITCH else 0
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                if (viewType == TYPE_SWITCH) {
                    val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.cell_keyword_reply_and_timing_message_action, parent, false)
                    return KeywordSwitchHolder(itemView)
                } else {
                    val itemView = LayoutInflater.from(context)
                        .inflate(R.layout.cell_list_setting_item, parent, false)
                    return KeywordItemHolder(itemView)
                }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is KeywordSwitchHolder) {
                    holder.titleText.text = "关键词回复"
                    // The old listener is cleared first, so setting the current value on a
                    // rebind of a recycled header writes nothing back.
                    holder.replySwitch.setOnCheckedChangeListener(null)
                    holder.replySwitch.isChecked = SettingsStore.getBooleanSetting(mView.context, "keyword_reply", false)
                    holder.replySwitch.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked && !HookUtils.isEnabled(FeatureKeys.KEYWORD_REPLY)) {
                            holder.replySwitch.isChecked = false
                            ToastHelper.showToast(
                                holder.replySwitch.context,
                                Crypto.decrypt("F793B9F7C3B2F7AD9AF79EA1F9C6B1F7C091F7C5CCF0CD9DF7A8B1F7C4A6F5CEC0F8A5B9F7BEB5F69BA0F994CE")
                            )
                            return@setOnCheckedChangeListener
                        }
                        SettingsStore.putBoolean(mView.context, "keyword_reply", isChecked)
                    }
                    holder.addButton.setOnClickListener { v ->
                        val bundle = Bundle().apply { putString("uuid", "") }
                        launcher.launch(
                            SettingMainActivity.createFragmentIntent(
                                context!!,
                                KeywordReplyDetailFragment::class.java,
                                bundle
                            )
                        )
                    }
                } else if (holder is KeywordItemHolder) {
                    // Position 0 is the header, so the row at position 3 shows and edits entry 2.
                    val index = position - 1
                    holder.indexText.text = index.toString()
                    holder.nameText.text = replyItems.items[index].name
                    holder.tipText.text = "长按删除"
                    holder.clickListener = View.OnClickListener {
                        val bundle = Bundle().apply { putString("uuid", replyItems.items[index].uuid) }
                        launcher.launch(
                            SettingMainActivity.createFragmentIntent(
                                context!!,
                                KeywordReplyDetailFragment::class.java,
                                bundle
                            )
                        )
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    holder.itemView.setOnLongClickListener {
                        val builder = AlertDialog.Builder(context!!)
                        builder
                            .setCancelable(true)
                            .setMessage("确定要删除吗？")
                            .setPositiveButton("确定") { dialog, _ ->
                                dialog.dismiss()
                                // The entry is removed from the in-memory list and the whole list
                                // is saved before the adapter is notified, so getItemCount already
                                // reflects the removal.
                                replyItems.items.removeAt(index)
                                SettingsStore.putString(
                                    builder.context,
                                    "keyword_reply_items",
                                    JsonUtils.toJson(replyItems)
                                )
                                notifyItemRemoved(position)
                                // Rebinds the rows that moved up so their index labels and
                                // captured indices match their new positions; with 4 entries,
                                // deleting at position 2 leaves 4 rows and rebinds positions 2 and
                                // 3.
                                notifyItemRangeChanged(position, itemCount - position)
                            }
                            .setNegativeButton("取消") { dialog, _ -> dialog.cancel() }.show()
                        true
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result callback is empty; the list is refreshed by onResume instead.
        launcher = registerForActivityResult(PassThroughContract()) { result ->

        }
    }

    override fun onResume() {
        super.onResume()
        // Rereads the stored list whenever the fragment resumes, including when the activity
        // started through the launcher finishes.
        loadReplyItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets recyclerView and mView before the first loadReplyItems call, which needs both.
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        this.mView = view
        loadReplyItems()
    }
}
