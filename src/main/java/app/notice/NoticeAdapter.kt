/*
 * Shows notices in a RecyclerView, one row per notice with its title, its time and one small badge
 * for each tag. Tapping a row opens a detail screen and passes the notice as an Intent extra.
 * onCreateViewHolder inflates the row layout and wraps it in a NoticeViewHolder. onBindViewHolder
 * gives that holder the notice at the row's position. setItems replaces the whole list and redraws
 * every row.
 */
package app.notice

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.app.ui.notice.Notice
import com.dalretec.weichatpro2.app.ui.notice.next.NoticeInfoActivity
import androidx.core.content.ContextCompat
import app.ui.ResourceUtils.dpToPx
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class NoticeAdapter(private var items: List<Notice>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class NoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three child views are looked up once per holder and reused on every later bind.
         */
        private val titleView = itemView.findViewById<TextView>(R.id.titleTextView)
        private val tagsLayout = itemView.findViewById<LinearLayout>(R.id.tagsLayout)
        private val timeView = itemView.findViewById<TextView>(R.id.timeTextView)

        fun bind(item: Notice) {
            titleView.text = item.title
            // time is read as epoch milliseconds and shown in 24-hour form in the device's time
            // zone.
            timeView.text =
                SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(item.time))

            // 设置标签
            tagsLayout.removeAllViews()
            // The layout is cleared just above because holders are recycled; without that, badges
            // from earlier notices would pile up.
            item.tags.forEach { tag ->
                val tagView = TextView(itemView.context).apply {
                    setPadding(4,4,4,4) // 设置内边距
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The right and bottom margins are converted from dp so the spacing scales
                        // with screen density, while the padding above is in raw pixels.
                        setMargins(0, 0, dpToPx(itemView.context, 2f), dpToPx(itemView.context, 1f))
                    }
                    textSize = 12f
                    setTextColor(ContextCompat.getColor(itemView.context, android.R.color.white))
                    setBackgroundResource(R.drawable.badge_background) // 动态设置背景
                    // The spaces around the tag widen the text inside the badge background.
                    setText(" $tag ")
                }
                tagsLayout.addView(tagView)
            }

            // The listener is replaced on every bind, so a recycled row always opens the notice it
            // currently shows.
            itemView.setOnClickListener { view ->
                openNoticeInfo(item, view)
            }
        }

        companion object {
            fun openNoticeInfo(notice: Notice, view: View) {
                val intent = Intent().apply {
                    setClass(view.context, NoticeInfoActivity::class.java)
                    // The whole Notice goes in as the "notice" extra, so Notice has to be a type
                    // that an Intent can carry.
                    putExtra("notice", notice)
                }
                view.context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.notice_item_layout, parent, false)
        return NoticeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates NoticeViewHolder, so this check passes for every
        // row.
        if (holder is NoticeViewHolder) {
            val item = items[position]
            holder.bind(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<Notice>) {
        this.items = items
        // No change details are given, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
