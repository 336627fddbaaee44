/*
 * Lets the user pick one or several conversations from the hosted app's database and returns the
 * choice to the calling activity as a result intent. onCreate starts a loading animation, hides
 * the list and reads the "mode" extra to choose setupMultiSelect or setupSingleSelect. Both setup
 * methods load the sorted conversation list through reflection, stop the animation and attach an
 * adapter. In multi-select mode a header SelectActionItem and one MultiSelectItem per conversation
 * share the activity's checkedSet, which a confirm button packs into the result; in single-select
 * mode SingleSelectAdapter confirms each tap and reports through onItemSelected. Avatar loading in
 * both modes uses a proxy strategy and a head manager built from classes resolved with
 * FeatureKeys.classLoader, with each avatar request made while holding the shared lock.
 */
package com.dalretec.weichatpro2.test

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.colors.ColorPalettes
import com.angcyo.dsladapter.DslAdapter
import com.angcyo.dsladapter.DslAdapterItem
import com.angcyo.dsladapter.DslViewHolder
import com.google.android.material.button.MaterialButton
import com.torsazo.yukihookapi.hook.factory.toClass
import com.torsazo.yukihookapi.hook.xposed.parasitic.activity.base.ModuleAppCompatActivity
import com.dalretec.weichatpro2.R
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.ui.widget.button.IconButton
import com.dalretec.weichatpro2.ui.widget.button.LongSolidButton
import com.dalretec.weichatpro2.ui.widget.scalablecontainer.ScaleEdgeLayoutManager
import de.robv.android.xposed.XposedHelpers
import app.feature.ResourceLookup
import loading.DrawableFactory
import app.ui.ResourceUtils
import app.xposed.newInstanceWithTypes
import java.io.Serializable
import java.lang.reflect.Proxy

class ConversationSelectActivity : ModuleAppCompatActivity() {
    /**
     * Started in onCreate and stopped by whichever setup method runs, once the list is ready to be
     * shown.
     */
    lateinit var animDrawable: AnimationDrawable
    /**
     * Both lateinit views are assigned in onCreate before either setup method runs; reading them
     * earlier would throw.
     */
    lateinit var loadingView: View
    lateinit var recyclerView: RecyclerView
    override val moduleTheme = R.style.Theme_WeichatPro2
    /**
     * Selected conversations as (conversationId, conversationType) pairs. The same instance is
     * handed to every multi-select item, so a change made by any row or by the header is seen by
     * all rows and by the confirm button. Being a set, repeated adds collapse into one entry.
     */
    val checkedSet = mutableSetOf<Pair<Long, Int>>()
    /**
     * Shared monitor held around every head manager call made from a bind, so avatar requests from
     * different binds never run at the same time.
     */
    val lock = Any()

    /**
     * One checkable conversation row. Its adapter position is offset by one because the header
     * action row sits at position 0, so the row at position 5 shows conversationList[4].
     */
    class MultiSelectItem(
        val context: Context,
        val conversationList: List<Any>,
        val headManager: Any,
        val contactManager: Any,
        val checkedSet: MutableSet<Pair<Long, Int>>,
        val lock: Any
    ) : DslAdapterItem() {

        init {
            itemLayoutId = R.layout.cell_conversation_multi_select_item
        }

        // Reads id and type reflectively, paints the tick from checkedSet, installs a toggle
        // listener, sets the title and a placeholder icon, then asks the head manager to fill the
        // icon.
        override fun onItemBind(
            itemHolder: DslViewHolder,
            itemPosition: Int,
            adapterItem: DslAdapterItem,
            payloads: List<Any>
        ) {
            super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)

            // position 0 is the select-all / invert row
            val conv = conversationList[itemPosition - 1]
            val id = XposedHelpers.callMethod(
                conv,
                "getConversationId"
            ) as Long
            val type = XposedHelpers.callMethod(
                conv,
                "getConversationType"
            ) as Int

            val check = itemHolder.itemView.findViewById<IconButton>(R.id.check)
            // The tick state is recomputed from checkedSet on every bind, which is what lets the
            // header's notifyItemRangeChanged refresh rows after select-all or invert.
            if (checkedSet.contains(id to type)) {
                with(check) {
                    setIconTint(ColorPalettes.greenColors)

                    setImageResource(R.drawable.ic_tick)
                }
            } else {
                with(check) {
                    setImageResource(R.drawable.ic_tick_not)

                    setIconTint(ColorPalettes.darkGrayColors)
                }
            }
            // Toggles this pair and then repaints only this row's check button directly, without
            // notifying the adapter.
            itemHolder.itemView.setOnClickListener {
                if (checkedSet.contains(id to type)) {
                    checkedSet.remove(id to type)
                } else {
                    checkedSet.add(id to type)
                }

                if (checkedSet.contains(id to type)) {
                    with(check) {
                        setIconTint(ColorPalettes.greenColors)

                        setImageResource(R.drawable.ic_tick)
                    }
                } else {
                    with(check) {
                        setImageResource(R.drawable.ic_tick_not)

                        setIconTint(ColorPalettes.darkGrayColors)
                    }
                }
            }

            // A null title leaves the name empty instead of failing the cast.
            itemHolder.itemView.findViewById<TextView>(R.id.name)?.text = XposedHelpers.callMethod(
                conv,
                "getTitle"
            ) as String?
            itemHolder.itemView.findViewById<ImageView>(R.id.icon)
                ?.setImageResource(R.drawable.group_icon)
            // Any failure while loading the avatar is swallowed, leaving the group_icon
            // placeholder in place.
            try {
                // Both tags are cleared before the request, the same two tags the proxy strategy
                // clears before it sets a drawable.
                itemHolder.itemView.findViewById<View>(R.id.icon)?.setTag(
                    R.string.contact_head_dislocation_tag, null
                )
                itemHolder.itemView.findViewById<View>(R.id.icon)?.setTag(
                    R.string.contact_head_last_update_tag, null
                )

                synchronized(lock) {
                    // The conversation's account id goes to contactManager's "l"; that result, the
                    // icon view and a 44dp square size are passed to headManager's "a".
                    XposedHelpers.callMethod(
                        headManager,
                        "a",
                        context,
                        XposedHelpers.callMethod(
                            contactManager,
                            "l",
                            XposedHelpers.callMethod(
                                conv,
                                "getAccountId"
                            )
                        ),
                        itemHolder.itemView.findViewById<View>(R.id.icon),
                        ResourceUtils.dpToPx(context, 44f),
                        ResourceUtils.dpToPx(context, 44f)
                    )
                }
            } catch (t: Throwable) {
            }
        }

    }

    /**
     * Header row at position 0 whose two buttons act on the whole conversation list at once.
     */
    class SelectActionItem(
        val conversationList: List<Any>,
        val checkedSet: MutableSet<Pair<Long, Int>>
    ) : DslAdapterItem() {

        init {
            itemLayoutId = R.layout.cell_conversation_select_action
        }

        override fun onItemBind(
            itemHolder: DslViewHolder,
            itemPosition: Int,
            adapterItem: DslAdapterItem,
            payloads: List<Any>
        ) {
            super.onItemBind(itemHolder, itemPosition, adapterItem, payloads)

            // Adds every pair; pairs already present stay, so pressing it twice changes nothing.
            itemHolder.itemView.findViewById<MaterialButton>(R.id.selectAll).setOnClickListener {
                conversationList.forEach { conv ->
                    checkedSet.add(XposedHelpers.callMethod(
                        conv,
                        "getConversationId"
                    ) as Long to XposedHelpers.callMethod(
                        conv,
                        "getConversationType"
                    ) as Int)
                }

                // Rebinds positions 1 through conversationList.size, that is every conversation
                // row but not this header; with 10 conversations that is positions 1 to 10.
                itemDslAdapter?.notifyItemRangeChanged(1, conversationList.size)
            }

            // Flips each conversation independently: with A checked and B, C unchecked, the result
            // is B and C checked and A unchecked.
            itemHolder.itemView.findViewById<MaterialButton>(R.id.counterSelect).setOnClickListener {
                conversationList.forEach { conv ->
                    val id = XposedHelpers.callMethod(
                        conv,
                        "getConversationId"
                    ) as Long
                    val type = XposedHelpers.callMethod(
                        conv,
                        "getConversationType"
                    ) as Int

                    if (checkedSet.contains(id to type)) {
                        checkedSet.remove(id to type)
                    } else {
                        checkedSet.add(id to type)
                    }
                }

                itemDslAdapter?.notifyItemRangeChanged(1, conversationList.size)
            }
        }

    }

    fun setupMultiSelect() {
        // Conversations come from the host's DBServeImpl instance via getAllConversationSort; the
        // !! throws if getInstance returns null, and then the loading view is never hidden.
        val dbServeClass = "com.xtc.bean.dao.DBServeImpl".toClass(FeatureKeys.classLoader)
        val dbServe = XposedHelpers.callStaticMethod(dbServeClass, "getInstance", this)!!
        val conversations = XposedHelpers.callMethod(
            dbServe,
            "getAllConversationSort"
        ) as List<Any>

        // The list is shown here, before the adapter is attached at the end of this method.
        with(recyclerView) {
            visibility = View.VISIBLE

            layoutManager = ScaleEdgeLayoutManager(this@ConversationSelectActivity)
        }

        val button = findViewById<LongSolidButton>(R.id.lsb_sure)
        button.visibility = View.VISIBLE
        button.tv.text = getString(R.string.sure)

        // Implements the host's IShowHeadToViewStrategy with a dynamic proxy. Every call on the
        // proxy is handled the same way: the fourth argument is taken as the target ImageView and
        // the fifth as the drawable, two tags are cleared, the image is set and null is returned.
        val headStrategy = Proxy.newProxyInstance(
            FeatureKeys.classLoader,
            arrayOf("com.xtc.contactapi.contacthead.interfaces.IShowHeadToViewStrategy".toClass(
                FeatureKeys.classLoader
            ))
        ) { proxy, method, args ->
            (args[3] as ImageView).also { view ->
                view.setTag(
                    ResourceLookup.getStringResId("contact_head_dislocation_tag"),
                    null
                )
                view.setTag(
                    ResourceLookup.getStringResId("contact_head_last_update_tag"),
                    null
                )
                view.setImageDrawable(args[4] as Drawable)
            }

            null
        }

        // The builder is created with its no-argument constructor and receives the strategy and
        // then this activity; the no-argument "a" is called last, after both setters, and its
        // result is the head manager handed to every row.
        val headConfig = newInstanceWithTypes(
            "com.xtc.contactapi.contacthead.config.ContactHeadManagerConfig\$Builder".toClass(
                FeatureKeys.classLoader
            ), emptyArray()
        )
        XposedHelpers.callMethod(headConfig, "a", headStrategy)
        XposedHelpers.callMethod(headConfig, "a", this)
        val headManager = XposedHelpers.callMethod(headConfig, "a")!!

        // Obtained once from the static "a" with this activity and shared by all rows.
        val contactManager = XposedHelpers.callStaticMethod(
            "com.xtc.contactapi.contact.manager.ContactManager".toClass(
                FeatureKeys.classLoader
            ), "a", this
        )!!

        // Header first, then one row per conversation, so the adapter holds conversations.size + 1
        // items.
        val items = mutableListOf<DslAdapterItem>()
        items.add(SelectActionItem(conversations, checkedSet))
        repeat(conversations.size) {
            items.add(MultiSelectItem(this, conversations, headManager, contactManager, checkedSet, lock))
        }

        val adapter = DslAdapter(items)

        // Resets every offset to zero and adds 45dp below only the last adapter item; on a screen
        // with density 2.0 that is 90px.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(0, 0, 0, 0)

                if ((view.layoutParams as RecyclerView.LayoutParams).absoluteAdapterPosition == adapter.itemCount - 1) {
                    outRect.bottom = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        45f,
                        this@ConversationSelectActivity.applicationContext.resources.displayMetrics
                    ).toInt()
                }
            }

        })
        // Slides the confirm button down by 1.5 times its height when dragging starts (a 100px
        // button moves 150px) and back to 0 when scrolling goes idle, each over 400ms; the
        // settling state leaves it where it is.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        button.animate().translationY(1.5f * button.height).setDuration(400).start()
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        button.animate().translationY(0f).setDuration(400).start()
                    }
                }
            }

        })

        // The dialog shows the current size of checkedSet; the positive button returns the
        // selection and finishes, the negative one only dismisses. An empty selection can still be
        // confirmed.
        button.setOnClickListener {
            val alertDialog = AlertDialog.Builder(this).apply {
                setCancelable(true)
                setMessage("确定要选择这"+checkedSet.size+"个会话吗？")
                setPositiveButton("确定") { dialog, which ->
                    val intent = Intent()
                    // Both arrays are built by iterating the same set, so index i of
                    // conversationIds and of conversationTypes belongs to the same conversation.
                    intent.putExtra("conversationIds", checkedSet.map { it.first }.toTypedArray() as Serializable)
                    intent.putExtra("conversationTypes", checkedSet.map { it.second }.toTypedArray() as Serializable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                setNegativeButton("取消") { dialog, which ->
                    dialog.cancel()
                }
            }

            alertDialog.show()
        }


        // Loading is stopped and hidden only after the whole setup above succeeded; the adapter is
        // attached last.
        animDrawable.stop()
        loadingView.visibility = View.GONE

        recyclerView.adapter = adapter
    }

    /**
     * Holder for single-select rows; both views are looked up once when the holder is created.
     */
    class ConversationViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val nameView: TextView = itemView.findViewById(R.id.name)
    }

    fun setupSingleSelect() {
        // Hidden because each tap in this mode confirms on its own.
        val sure = findViewById<View>(R.id.lsb_sure)
        sure.visibility = View.GONE

        val dbServeClass = "com.xtc.bean.dao.DBServeImpl".toClass(FeatureKeys.classLoader)
        val dbServe = XposedHelpers.callStaticMethod(dbServeClass, "getInstance", this)!!
        val conversations = XposedHelpers.callMethod(
            dbServe,
            "getAllConversationSort"
        ) as List<Any>

        // The callback puts one id and one type into the result and finishes the activity.
        val adapter = SingleSelectAdapter(conversations, this, lock).apply {
            onItemSelected = { id, type ->
                val intent = Intent()
                intent.putExtra("conversationId", id)
                intent.putExtra("conversationType", type)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        // A plain vertical list, unlike the ScaleEdgeLayoutManager used in multi-select mode.
        recyclerView.layoutManager = LinearLayoutManager(this@ConversationSelectActivity, LinearLayoutManager.VERTICAL, false)

        animDrawable.stop()
        loadingView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        recyclerView.adapter = adapter
    }

    /**
     * The loading animation is attached and started and the list hidden before setup, since both
     * setup methods stop the animation and read the lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_conversation)

        val anim = DrawableFactory(this).createDefaultDrawable()
        animDrawable = anim
        loadingView = findViewById<View>(R.id.view_loading).apply {
            background = anim
        }
        anim.start()
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
            visibility = View.GONE
        }

        // Only mode 1 selects multi-select; a missing extra defaults to 0 and gives single-select.
        val isMultiSelect = intent.getIntExtra("mode", 0) == 1
        if (isMultiSelect) {
            setupMultiSelect()
        } else {
            setupSingleSelect()
        }
    }

    /**
     * Adapter over the conversations with no header row, so positions map one to one onto the
     * list.
     */
    class SingleSelectAdapter(
        private val conversations: List<Any>,
        private val context: Context,
        private val lock: Any
    ) : RecyclerView.Adapter<ConversationViewHolder>() {

        /**
         * Called from the dialog's positive button with the conversation id and type; while it is
         * null, confirming does nothing.
         */
        var onItemSelected: ((Long, Int) -> Unit)? = null

        private val headHelper: Any
        private val contactManager: Any

        /**
         * Builds its own strategy proxy, head manager and contact manager the same way
         * setupMultiSelect does, once per adapter.
         */
        init {
            val headStrategy = Proxy.newProxyInstance(
                FeatureKeys.classLoader,
                arrayOf("com.xtc.contactapi.contacthead.interfaces.IShowHeadToViewStrategy".toClass(FeatureKeys.classLoader))
            ) { proxy, method, args ->
                (args[3] as ImageView).apply {
                    setTag(R.string.contact_head_dislocation_tag, null)
                    setTag(R.string.contact_head_last_update_tag, null)
                    setImageDrawable(args[4] as Drawable)
                }
                null
            }

            val headConfig = newInstanceWithTypes(
                "com.xtc.contactapi.contacthead.config.ContactHeadManagerConfig\$Builder".toClass(FeatureKeys.classLoader),
                emptyArray()
            ).apply {
                XposedHelpers.callMethod(this, "a", headStrategy)
                XposedHelpers.callMethod(this, "a", context)
            }
            headHelper = XposedHelpers.callMethod(headConfig, "a")!!
            contactManager = XposedHelpers.callStaticMethod(
                "com.xtc.contactapi.contact.manager.ContactManager".toClass(FeatureKeys.classLoader),
                "a",
                context
            )!!
        }

        /**
         * The title is cast to a non-null String and the id is read at bind time; the type is read
         * only when the user confirms.
         */
        override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
            val conv = conversations[position]
            holder.iconView.setImageResource(R.drawable.group_icon)
            val title = XposedHelpers.callMethod(conv, "getTitle") as String
            holder.nameView.text = title
            val conversationId = XposedHelpers.callMethod(conv, "getConversationId") as Long

            try {
                holder.iconView.setTag(R.string.contact_head_dislocation_tag, null)
                holder.iconView.setTag(R.string.contact_head_last_update_tag, null)
                synchronized(lock) {
                    XposedHelpers.callMethod(
                        headHelper, "a",
                        context,
                        XposedHelpers.callMethod(
                            contactManager, "l",
                            XposedHelpers.callMethod(conv, "getAccountId")),
                        holder.iconView,
                        ResourceUtils.dpToPx(context, 44f), ResourceUtils.dpToPx(context, 44f)
                    )
                }
            } catch (_: Throwable) {}

            // A new listener on each bind captures this row's conv, title and id, so a recycled
            // holder acts on the conversation it currently shows.
            holder.itemView.setOnClickListener {
                fun onPositive(dialog: DialogInterface, which: Int) {
                    onItemSelected?.run {
                        invoke(conversationId, XposedHelpers.callMethod(conv, "getConversationType") as Int)
                    }
                }
                fun onNegative(dialog: DialogInterface, which: Int) {
                    dialog.cancel()
                }

                AlertDialog.Builder(context).apply {
                    setCancelable(true)
                    setMessage("确定要选择"+title+"吗？")
                    setPositiveButton("确定") { dialog, which -> onPositive(dialog, which) }
                    setNegativeButton("取消") { dialog, which -> onNegative(dialog, which) }
                }.show()
            }
        }

        /**
         * Inflated without attaching; the parent only supplies layout params.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
            return ConversationViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_conversation_select_item, parent, false)
            )
        }

        /**
         * One row per conversation, with nothing added for a header.
         */
        override fun getItemCount(): Int {
            return conversations.size
        }
    }

}
