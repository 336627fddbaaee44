/*
 * Lets the user pick which conversations a timing message targets. The whole "timing_messages"
 * JSON list is loaded once, and the entry with the given id is found or appended. Each checkbox
 * toggle edits that entry's target set and writes the whole list back. The adapter's callbacks
 * hold the list and entry for the fragment's life, so every save writes this in-memory copy over
 * the stored one.
 */
package timingmessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.groupsync.adapter.GroupSyncChooseAdapter
import app.settings.BaseSettingFragment
import app.support.GsonHolder
import com.dalretec.weichatpro2.R
import model.TimingMessage
import model.TimingMessageList
import settings.SettingsStore

/**
 * Conversation picker of a timing message (argument "uuid"): writes the checked groups into that
 * "timing_messages" entry.
 */
class GroupSyncChooseFragment : BaseSettingFragment() {

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.recyclerview, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val uuid = arguments?.getString("uuid")!!
        val context = view.context
        // Missing or malformed JSON falls back to an empty list instead of failing.
        val list = runCatching { GsonHolder.gson.fromJson(SettingsStore.getString(context, "timing_messages"), TimingMessageList::class.java) }.getOrNull() ?: TimingMessageList()
        // A new entry exists only in memory until the first toggle stores the list.
        val msg = list.msgs.firstOrNull { it.id == uuid } ?: TimingMessage(uuid).also { list.msgs += it }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = GroupSyncChooseAdapter(context, 4, {
            msg.targetConversations?.contains(it.conversations[it.position].second) == true
        }, { item, button, isChecked ->
            val targets = msg.targetConversations ?: mutableSetOf<Long>().also { msg.targetConversations = it }
            if (isChecked) targets.add(item.conversations[item.position].second) else targets.remove(item.conversations[item.position].second)
            SettingsStore.putString(button.context, "timing_messages", GsonHolder.gson.toJson(list))
        })
    }
}
