package app.hook.moremenu

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalretec.weichatpro2.hook.BaseHooker
import app.feature.ResourceLookup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.torsazo.yukihookapi.hook.factory.method
import com.torsazo.yukihookapi.hook.param.HookParam
import com.torsazo.yukihookapi.hook.type.android.ContextClass
import com.torsazo.yukihookapi.hook.type.java.IntType
import com.torsazo.yukihookapi.hook.type.java.BooleanType
import com.xtc.data.emoji.bean.DbChatEmoji
import com.xtc.library.GlideApp
import de.robv.android.xposed.XposedHelpers
import settings.SettingsStore

/**
 * 右滑更多菜单表情项注册与渲染
 *
 * 聊天界面右滑弹出的更多功能面板本质是一个特殊的表情 Grid，
 * 通过 EmojiAdapter 渲染。本模块让其它模块可调用 [register]
 * 注册自定义按钮，本 Hook 负责将它们注入渲染流程。
 */
class MoreMenuHook : BaseHooker() {

    override val title = "右滑菜单按钮"

    override fun performHook() {
        // 拦截 EmojiAdapter.onBindViewHolder：为匹配已注册按钮的表情项绑定图标与文字
        addHook("com.xtc.chat.message.module.adapter.EmojiAdapter".toClass().method {
            name = "onBindViewHolder"
            param(
                "com.xtc.chat.message.module.adapter.EmojiAdapter\$EmojiViewHolder".toClass(),
                IntType
            )
        }.hook {
            // Custom items are patched on top of the original binding rather than replacing it.
            after {
                bindEmojiItem(this@MoreMenuHook, this)
            }
        })

        // Hook MoreFunctionFragment:点击功能项时触发已注册按钮的回调
        val func = "com.xtc.chat.message.module.view.fragment.MoreFunctionFragment".toClass()
        addHook(func.method {
            name = "clickFuncItem"
            param(IntType)
        }.hook {
            // The original clickFuncItem still runs after any registered callback. A position
            // matching no registered id leaves the click unchanged.
            before {
                onClickFuncItem(this)
            }
        })

        // Hook MoreFunctionPresenter:添加自定义表情
        val moreFunctionPresenter =
            "com.xtc.chat.message.module.presenter.MoreFunctionPresenter".toClass()
        addHook(moreFunctionPresenter.method {
            name = "getOtherFunctionEmojiList"
            param(BooleanType)
        }.hook {
            after {
                addOtherFunctionEmojis(moreFunctionPresenter, this)
            }
        })

        // Hook AIModuleUtil:右滑面板显示更多功能按钮
        val aiModuleUtil = "com.xtc.aitext.util.AIModuleUtil".toClass()
        addHook(aiModuleUtil
            .method {
                name = "a"
                param(
                    ContextClass,
                    BooleanType
                )
            }
            .hook {
                // The original runs only through callOriginal in shouldShowMoreFunctionItem.
                replaceAny {
                    shouldShowMoreFunctionItem(this)
                }
            })
    }

    companion object {
        // LinkedHashSet 保证插入顺序
        private val moreActionItems: MutableSet<MoreActionItem> = LinkedHashSet()

        /**
         * 注册一个新的更多菜单按钮，由 feature 模块在 init 块中调用
         *
         * 以 [MoreActionItem.id] 去重，避免重复注册
         */
        fun register(moreActionItem: MoreActionItem) {
            // Duplicates are judged by id alone, so the first item registered with an id wins and
            // later ones with that id are silently dropped.
            val action = moreActionItems.find { it.id == moreActionItem.id }
            if (action == null) moreActionItems.add(moreActionItem)
        }

        private fun bindEmojiItem(hook: MoreMenuHook, param: HookParam) {
            val holder = param.args(0).cast<Any>()!!
            val position = param.args(1).int()

            // A null mEmojiList leaves the original binding untouched. A position outside the list
            // still throws from get.
            @Suppress("UNCHECKED_CAST")
            val mEmojiList = XposedHelpers.getObjectField(
                param.instance,
                "mEmojiList"
            ) as List<DbChatEmoji>?
            val emojiEntry = mEmojiList?.get(position) ?: return
            // 只拦截 showType 匹配已注册按钮 ID 的表情
            val emojiShowType = emojiEntry.showType

            // 遍历已注册的按钮，找到匹配的 ID 后渲染图标与文字
            moreActionItems.forEach {
                if (emojiShowType == it.id) {
                    // This runs after the original bind, so setEmoji and the view changes below
                    // override whatever the original drew for this entry.
                    XposedHelpers.callMethod(holder, "setEmoji", emojiEntry)
                    // 创建 LayoutParams 和 RequestOptions
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )

                    val requestOptions = RequestOptions()
                        .diskCacheStrategy(
                            XposedHelpers.getStaticObjectField(
                                with(hook) { DiskCacheStrategy::class.java.name.toClass() },
                                "NONE"
                            ) as DiskCacheStrategy
                        )

                    // 设置自定义的布局参数
                    val mEmojiLayout = XposedHelpers.getObjectField(holder, "itemView") as View
                    mEmojiLayout.layoutParams = layoutParams

                    // 设置Emoji图像
                    val mEmojiImgIv = XposedHelpers.getObjectField(holder, "mEmojiImgIv") as ImageView
                    mEmojiImgIv.setImageDrawable(null)  // 清除以前的图像
                    GlideApp.c(XposedHelpers.getObjectField(param.instance, "mContext") as Context)
                        .c(
                            ResourceLookup.getDrawableResId(
                                it.img
                            )
                        )
                        .a(requestOptions)
                        .a(XposedHelpers.getObjectField(holder, "mEmojiImgIv") as ImageView)

                    // 设置Emoji描述
                    val mEmojiDescTv = XposedHelpers.getObjectField(holder, "mEmojiDescTv") as TextView
                    mEmojiDescTv.text = it.name
                }
            }
        }

        private fun addOtherFunctionEmojis(aClass: Class<*>, param: HookParam) {
            // The original result must be non-null. Registered ids are appended after the original
            // items in registration order, and a null from getEmoji is added as is.
            val result = param.result!!

            // 将自定义按钮注入结果列表，使之出现在表情 Grid 中
            moreActionItems.forEach {
                XposedHelpers.callMethod(
                    result,
                    "add",
                    XposedHelpers.callStaticMethod(
                        aClass,
                        "getEmoji",
                        it.id
                    ) as DbChatEmoji?
                )
            }
            param.result = result
        }

        private fun onClickFuncItem(param: HookParam) {
            moreActionItems.forEach {
                // Ids are unique after register, so at most one callback fires per click.
                if (param.args(0).int() == it.id) {
                    it.onClick(
                        XposedHelpers.callMethod(param.instance, "getActivity") as Activity
                    )
                }
            }
        }

        private fun shouldShowMoreFunctionItem(param: HookParam): Any? {
            // Without a Context the original decides. The setting can only force the item on; when
            // it is false the original result is kept.
            val app = param.args(0).cast<Context>() ?: return param.callOriginal()
            return if (SettingsStore.getBooleanSetting(app, "more_function_item", false)) true
            else param.callOriginal()
        }
    }
}
