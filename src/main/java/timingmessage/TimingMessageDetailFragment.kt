package timingmessage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.settings.BaseSettingFragment
import app.support.GsonHolder
import app.support.JsonUtils
import app.util.removeAllMatching
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.test.SettingMainActivity
import java.util.UUID
import ui.ToastHelper
import settings.SettingsStore
import model.TaskTime
import model.TimingMessage
import model.TimingMessageList

class TimingMessageDetailFragment : BaseSettingFragment() {

    lateinit var timingMsg: TimingMessage
    /**
     * Holds the id that every lookup and save uses, taken from the "uuid" argument; when no stored
     * message has that id it is replaced by a fresh random UUID, and the fragment switches to
     * create mode.
     */
    lateinit var uuid: String

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_timing_message_detail, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument is required: a missing or null "uuid" makes the !! throw while the fragment
        // is being created.
        uuid = arguments?.getString("uuid")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context

        // If the stored JSON is missing or cannot be parsed, an empty list is used, so every id
        // misses and the screen opens in create mode.
        val list = kotlin.runCatching { GsonHolder.gson.fromJson(SettingsStore.getString(context, "timing_messages"), TimingMessageList::class.java) }.getOrNull() ?: TimingMessageList()
        val timingMessage = list.msgs.firstOrNull { it.id == uuid }
        // Create mode: no fields are prefilled and no watchers are attached, so nothing is saved
        // until the create button is pressed.
        if (timingMessage == null) {
            uuid = UUID.randomUUID().toString()

            view.findViewById<TextView>(R.id.uuidTextView).also {
                it.visibility = View.GONE
            }
            view.findViewById<MaterialButton>(R.id.conversationSelectBtn).also { btn ->
                btn.setOnClickListener {
                    // The selector receives "create" plus the new uuid; onCreateButtonClick later
                    // looks up the stored entry with that prefixed id to find the chosen target
                    // conversations.
                    openCreateConversationSelector(this@TimingMessageDetailFragment,it)
                }
            }
            view.findViewById<MaterialButton>(R.id.createBtn).also { btn ->
                btn.visibility = View.VISIBLE
                btn.setOnClickListener {
                    onCreateButtonClick(view, btn, this@TimingMessageDetailFragment,it)
                }
            }
            return
        }
        // timingMsg is set only on this edit path; the create path never reads it because its
        // fields have no saving watchers.
        timingMsg = timingMessage

        view.findViewById<MaterialButton>(R.id.conversationSelectBtn).also { btn ->
            btn.setOnClickListener {
                openEditConversationSelector(this@TimingMessageDetailFragment,it)
            }
        }
        view.findViewById<TextView>(R.id.uuidTextView).also {
            // The create path hides this view, so only existing messages show their id.
            it.text = "UUID: $uuid"
        }
        // Each field attaches its saving watcher once it has been filled in
        view.findViewById<TextInputEditText>(R.id.nameEditText).also {
            it.setText(timingMsg.name)
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Blank text is ignored, so clearing the field leaves the last non-blank value
                    // in storage.
                    if (p0.isNullOrBlank()) return
                    timingMsg.name = p0.toString()
                    saveFromListener(this@TimingMessageDetailFragment)
                }

                override fun afterTextChanged(p0: Editable?) {}

            })
        }
        view.findViewById<TextInputEditText>(R.id.timeEditText).also {
            // Minutes are not zero-padded, so a message at 9:05 is shown as "9:5"; the watcher
            // below parses that form back without trouble.
            it.setText("${timingMsg.time.hour}:${timingMsg.time.minute}")
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    if (p0.isNullOrBlank()) return
                    // With limit 2, "12:30:15" splits into "12" and "30:15", and the minute part
                    // fails to parse, so nothing is saved. Values are not range-checked, so
                    // "25:99" is stored as given.
                    val split = p0.toString().split(":", limit = 2)
                    val hour = split[0].toIntOrNull() ?: return
                    val minute = split.getOrNull(1)?.toIntOrNull() ?: return
                    timingMsg.time = TaskTime(hour, minute)
                    saveFromListener(this@TimingMessageDetailFragment)
                }
                override fun afterTextChanged(p0: Editable?) {}

            })
        }
        view.findViewById<TextInputEditText>(R.id.replyContentEditText).also {
            it.setText(timingMsg.content)
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    if (p0.isNullOrBlank()) return
                    timingMsg.content = p0.toString()
                    saveFromListener(this@TimingMessageDetailFragment)
                }
                override fun afterTextChanged(p0: Editable?) {}

            })
        }
    }
    /**
     * Saves by reloading the stored list, replacing the entry with this uuid and writing the whole
     * list back. An edited message therefore moves to the end of the list.
     */
    private fun appendAndSave() {
        context?.also { ctx ->
            val list = kotlin.runCatching {
                GsonHolder.gson.fromJson(SettingsStore.getString(ctx, "timing_messages"), TimingMessageList::class.java)
            }.getOrNull() ?: TimingMessageList()
            // Copies the stored target conversations onto timingMsg, so targets saved under this
            // id since the view was filled win over the copy loaded at that time.
            list.msgs.firstOrNull { it.id == uuid }?.let { timingMsg.targetConversations = it.targetConversations }
            list.msgs.removeAllMatching { it.id == uuid }
            list.msgs += timingMsg
            SettingsStore.putString(ctx, "timing_messages", JsonUtils.toJson(list))
        }
    }
    companion object {
        fun openCreateConversationSelector(fragment: TimingMessageDetailFragment, view: View) {
            val context = view.context
            // Opens the conversation chooser in SettingMainActivity and passes the key it should
            // use in the "uuid" argument.
            SettingMainActivity.launch(context, GroupSyncChooseFragment::class.java, Bundle().apply {
                putString("uuid", "create" + fragment.uuid)
            })
        }
        fun openEditConversationSelector(fragment: TimingMessageDetailFragment, view: View) {
            val context = view.context
            SettingMainActivity.launch(context, GroupSyncChooseFragment::class.java, Bundle().apply {
                // In edit mode the plain uuid is passed, so the chooser works on the real stored
                // entry.
                putString("uuid", fragment.uuid)
            })
        }
        fun saveFromListener(fragment: TimingMessageDetailFragment) {
            fragment.appendAndSave()
        }
        /**
         * Checks the three fields, finds the placeholder entry left by the chooser, parses the
         * time, and then stores the finished message under the plain uuid. Every failure shows a
         * toast and returns without saving.
         */
        fun onCreateButtonClick(view: View, btn: MaterialButton, fragment: TimingMessageDetailFragment, it: View) {
            val context = view.context
            val name = view.findViewById<TextInputEditText>(R.id.nameEditText).text.toString()
            val time = view.findViewById<TextInputEditText>(R.id.timeEditText).text.toString()
            val reply = view.findViewById<TextInputEditText>(R.id.replyContentEditText).text.toString()
            // All three fields must be non-blank before anything is read from storage.
            if (name.isBlank() || time.isBlank() || reply.isBlank()) {
                ToastHelper.showToast(btn.context, "有未填写的文本框！")
                return
            }

            run {
                val list = kotlin.runCatching {
                    GsonHolder.gson.fromJson(SettingsStore.getString(context, "timing_messages"), TimingMessageList::class.java)
                }.getOrNull() ?: TimingMessageList()
                // The chooser's choices are read from the entry stored under the prefixed id; if
                // it is absent or has null targets, the ?: branch below reports that no
                // conversation was chosen.
                val timingMessage = list.msgs.firstOrNull { it.id == "create" + fragment.uuid }
                timingMessage?.targetConversations?.also { targetConversations ->
                    val taskTime = run {
                        val (hour, minute) = time.split(":", limit = 2).let { list ->
                            val hour = list[0].toIntOrNull() ?: run {
                                ToastHelper.showToast(btn.context, "时间格式不合法！")
                                // This return leaves onCreateButtonClick itself, through the
                                // inline lambdas, so no message is saved and the activity stays
                                // open.
                                return
                            }
                            val minute = list.getOrNull(1)?.toIntOrNull() ?: run {
                                ToastHelper.showToast(btn.context, "时间格式不合法！")
                                return
                            }
                            hour to minute
                        }
                        TaskTime(hour, minute)
                    }

                    run {
                        // The list is read again here instead of reusing the one read above. The
                        // new message is built from a list as it is at save time.
                        val list = kotlin.runCatching {
                            GsonHolder.gson.fromJson(
                                SettingsStore.getString(btn.context, "timing_messages"),
                                TimingMessageList::class.java
                            )
                        }.getOrNull() ?: TimingMessageList()
                        // Removes every entry whose id starts with "create", not only this
                        // fragment's placeholder, before adding the finished message.
                        list.msgs.removeAllMatching { isCreateMessage(it) }
                        // The new entry uses the plain uuid, so reopening it finds it on the edit
                        // path.
                        list.msgs += TimingMessage(
                            fragment.uuid,
                            name,
                            taskTime,
                            targetConversations,
                            reply,
                        )
                        SettingsStore.putString(btn.context, "timing_messages", JsonUtils.toJson(list))
                    }
                } ?: run {
                    ToastHelper.showToast(btn.context, "未选择目标会话！")
                    return
                }
            }

            ToastHelper.showToast(view.context, "创建成功(重启微聊生效)")
            // Closes the host activity after a successful save; it is skipped when the fragment is
            // no longer attached.
            fragment.activity?.finish()
        }

        /**
         * Placeholder entries are recognised only by the "create" prefix that
         * openCreateConversationSelector adds to the uuid.
         */
        fun isCreateMessage(it: TimingMessage): Boolean {
            return it.id.startsWith("create")
        }
    }
}
