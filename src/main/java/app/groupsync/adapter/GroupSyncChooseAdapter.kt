/*
 * Lists the host's sorted conversations of one type as rows of name and check box. The list is
 * read once, at construction. Checked state and every change are delegated to the caller's two
 * functions, each given a ConversationItem holding the list and the row's position.
 */
package app.groupsync.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.weichatpro2.R
import com.xtc.bean.dao.DBServeImpl

/**
 * Check list of the host's conversations of one type; checked state and changes go to the caller's
 * functions.
 */
class GroupSyncChooseAdapter(
    val context: Context,
    val conversationType: Int,
    val isChecked: (ConversationItem) -> Boolean,
    val onCheckedChanged: (ConversationItem, CompoundButton, Boolean) -> Unit
) : RecyclerView.Adapter<GroupSyncChooseAdapter.ViewHolder>() {

    /**
     * A conversation without a title shows an empty name; each entry pairs that name with the
     * conversation id.
     */
    val conversations: List<Pair<String, Long>> = DBServeImpl.getInstance(context).allConversationSort
        .filter { it.conversationType == conversationType }
        .map { (it.title ?: "") to it.conversationId }

    class ConversationItem(val conversations: List<Pair<String, Long>>, val position: Int)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val checkBox: CompoundButton = itemView.findViewById(R.id.checkbox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.group_sync_choose_item, parent, false))

    override fun getItemCount(): Int = conversations.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = ConversationItem(conversations, position)
        holder.name.text = conversations[position].first
        // The listener is removed before the state is set, so rebinding a recycled row does not
        // report a change for the new item.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = isChecked(item)
        holder.checkBox.setOnCheckedChangeListener { button, checked -> onCheckedChanged(item, button, checked) }
    }
}
