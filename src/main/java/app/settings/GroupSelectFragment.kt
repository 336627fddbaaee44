/*
 * Shows a vertical list of conversations with check boxes and stores the checked ids as JSON under
 * the "group_sync_target" setting. onViewCreated reads that JSON once into a GroupSyncData, and
 * both adapter callbacks share that one object. The first callback reports whether a row's id is
 * in the set. The second adds or removes the id and writes the whole set back.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.groupsync.adapter.GroupSyncChooseAdapter
import settings.SettingsStore
import app.support.GsonHolder
import app.support.toJson
import com.dalretec.weichatpro2.R

class GroupSelectFragment : BaseSettingFragment() {

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.recyclerview, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val context = view.context
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val string = SettingsStore.getString(context, "group_sync_target")
        // A failed parse or a null result gives an empty GroupSyncData, so the list starts with
        // nothing checked.
        val item = runCatching { GsonHolder.gson.fromJson(string, GroupSyncData::class.java) }.getOrNull()?:GroupSyncData()
        recyclerView.adapter = GroupSyncChooseAdapter(context, 4, {
            isConversationInGroup(item, it)
        }, { conversationItem, compoundButton, isChecked ->
            onItemChecked(item, conversationItem, compoundButton, isChecked)
        })
    }

    fun isConversationInGroup(group: GroupSyncData, conversationItem: GroupSyncChooseAdapter.ConversationItem): Boolean {
        // The id compared is the second element of the pair at the item's position in its
        // conversations list.
        return group.groups.contains(conversationItem.conversations[conversationItem.position].second)
    }

    fun onItemChecked(group: GroupSyncData, conversationItem: GroupSyncChooseAdapter.ConversationItem, compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            group.groups.add(conversationItem.conversations[conversationItem.position].second)
        } else {
            group.groups.remove(conversationItem.conversations[conversationItem.position].second)
        }
        // The full set is serialized and saved on each toggle, so the stored JSON matches the
        // shared in-memory set.
        SettingsStore.putString(compoundButton.context, "group_sync_target", group.toJson())
    }

}
