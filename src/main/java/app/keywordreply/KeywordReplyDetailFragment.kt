/*
 * Shows one stored keyword-reply entry for editing, or a creation form when no stored entry has
 * the uuid argument. onCreate must run first to set uuid; onViewCreated then loads the list stored
 * as JSON under keyword_reply_items and picks the mode. In edit mode, text watchers copy each
 * non-blank change into replyItem and call saveReplyItem, which writes the whole list back. In
 * create mode, a button appends a new entry and closes the activity.
 */
package app.keywordreply

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.dalretec.weichatpro2.R
import autoreply.KeywordReplies
import autoreply.KeywordReplyItem
import settings.prefsString
import settings.putPrefsString
import app.settings.BaseSettingFragment
import app.support.GsonHolder
import app.support.toJson
import ui.showToast
import app.util.removeAllMatching
import java.util.UUID

class KeywordReplyDetailFragment : BaseSettingFragment() {
	override fun createContentView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View ?{
		return inflater.inflate(R.layout.fragment_keyword_reply_detail, container, false)
	}
	private lateinit var uuid: String
	/**
	 * Assigned only in edit mode. The create branch returns before this is set and attaches no
	 * watcher that calls saveReplyItem.
	 */
	private lateinit var replyItem: KeywordReplyItem
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val uuidTextView = view.findViewById<TextView>(R.id.uuidTextView)
		val nameEditText = view.findViewById<TextInputEditText>(R.id.nameEditText)
		val keywordEditText = view.findViewById<TextInputEditText>(R.id.keywordEditText)
		val replyContentEditText = view.findViewById<TextInputEditText>(R.id.replyContentEditText)
		
		// A missing preference and JSON that Gson fails to parse both fall back to an empty
		// KeywordReplies, so any uuid then opens the creation form.
		val keywordReplies = view.context.prefsString("keyword_reply_items")?.runCatching { GsonHolder.gson.fromJson(this, KeywordReplies::class.java) }
			?.getOrNull() ?: KeywordReplies()
		val found = keywordReplies.items.find { it.uuid == uuid }
		if (found == null) {
			uuidTextView.visibility = View.GONE
			val createBtn = view.findViewById<MaterialButton>(R.id.createBtn)
			createBtn.visibility = View.VISIBLE
			createBtn.setOnClickListener {
				val name = nameEditText.text.toString()
				val keyword = keywordEditText.text.toString()
				val replyContent = replyContentEditText.text.toString()
				if ((name.isNotBlank() && keyword.isNotBlank() && replyContent.isNotBlank()).not()) {
					it.context.showToast("有未填写的文本框！")
					return@setOnClickListener
				}
				it.context.apply {
					// The list is read again at click time, so entries saved after the view was
					// built are kept.
					val keywordReplies = prefsString("keyword_reply_items")?.runCatching { GsonHolder.gson.fromJson(this, KeywordReplies::class.java) }
						?.getOrNull() ?: KeywordReplies()
					// The new entry gets a fresh random UUID rather than the uuid argument, and
					// its keywords list holds one element.
					keywordReplies.items.add(KeywordReplyItem(uuid = UUID.randomUUID().toString(), name = name, keywords = listOf(keyword), content = replyContent))
					putPrefsString("keyword_reply_items", keywordReplies.toJson())
				}
				view.context.showToast("创建成功")
				this.activity?.finish()
			}
			return
		}
		replyItem = found
		// 设置UUID文本
		uuidTextView.text = "UUID: $uuid"
		
		// 加载并填充数据
		nameEditText.setText(replyItem.name)
		// Each field has one watcher that saves every non-blank input
		nameEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
				// Blank input is ignored, so clearing a field leaves its last non-blank value
				// stored. setText runs before the watcher is attached, so filling the field does
				// not trigger a save.
				if (inputText.isNullOrBlank().not()) {
					replyItem.name = inputText.toString()
					saveReplyItem()
				}
			}
			override fun afterTextChanged(s: Editable?) {}
		})
		
		// Only the first keyword is shown. An edit replaces the whole keywords list with one
		// element, which drops any others.
		keywordEditText.setText(replyItem.keywords[0])
		keywordEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
				if (inputText.isNullOrBlank().not()) {
					replyItem.keywords = listOf(inputText.toString())
					saveReplyItem()
				}
			}
			override fun afterTextChanged(s: Editable?) {}
		})
		
		replyContentEditText.setText(replyItem.content)
		replyContentEditText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(inputText: CharSequence?, start: Int, before: Int, count: Int) {
				if (inputText.isNullOrBlank().not()) {
					replyItem.content = inputText.toString()
					saveReplyItem()
				}
			}
			override fun afterTextChanged(s: Editable?) {}
		})
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The !! throws here when the uuid argument is absent, before onViewCreated can read uuid.
		uuid = arguments?.getString("uuid")!!
	}
	
	/**
	 * Re-reads the stored list, removes entries whose uuid matches, and appends replyItem. Each
	 * save therefore rewrites the full JSON and moves the edited entry to the end: stored A, B, C
	 * with B edited becomes A, C, B. With no attached context, nothing is saved.
	 */
	private fun saveReplyItem() {
		context?.apply {
			val keywordReplies = prefsString("keyword_reply_items")?.runCatching { GsonHolder.gson.fromJson(this, KeywordReplies::class.java) }
				?.getOrNull() ?: KeywordReplies()
			keywordReplies.items.removeAllMatching {
				it.uuid == uuid
			}
			keywordReplies.items.add(replyItem)
			putPrefsString("keyword_reply_items", keywordReplies.toJson())
		}
	}
}
