/*
 * Hooks three methods of a chat app to take over its automatic replies. The result of a two-long
 * date-difference method is forced to 6 or 4 by comparing it with a stored limit. The default
 * reply text is swapped for stored content. The incoming-message handler is intercepted before it
 * runs: keyword replies are tried first, then the app's own reply task is posted to a background
 * thread. Except for keyword matching, each hook reads settings through AppHookModule.appContext
 * and does nothing while the AUTO_REPLY feature is off.
 */
package autoreply

import com.dalretec.weichatpro2.hook.BaseHooker
import app.hook.AppHookModule
import settings.SettingsStore
import com.torsazo.yukihookapi.hook.factory.constructor
import com.torsazo.yukihookapi.hook.factory.method
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.dalretec.weichatpro2.hook.SettingsHelper
import com.xtc.bean.util.HandlerUtil
import com.xtc.deal.message.receive.ReceiveMsgServe
import com.xtc.deal.message.util.AutoReplyMessageUtil
import com.xtc.msg.im.ImMessageData

class AutoReplyHook : BaseHooker() {
    override val title: String = "微聊自动回复"

    override fun performHook() {
        // 按设置的间隔改写时间差结果
        addHook("com.xtc.bean.util.DateUtil".toClass().method {
            name = "getDateDifferenceToMin"
            // The two parameter types and the Int return type pick the one overload with this
            // exact signature.
            param(Long::class.java, Long::class.java)
            returnType = Int::class.java
        }.hook {
            after {
                // When the feature is off, the original return value is kept unchanged.
                if (!SettingsHelper.isFeatureEnabled(FeatureKeys.AUTO_REPLY)) return@after

                // The difference is taken as first minus second, so when the second argument is
                // the larger one it is negative and the result is 4.
                val seconds1 = this.args[0] as Long
                val seconds2 = this.args[1] as Long

                val context = AppHookModule.appContext
                val limit = context?.let {
                    SettingsStore.getString(it, "auto_reply_limit_time", err = "")
                }

                // Example: a limit of "30" gives 30 * 1000 = 30000, so arguments at least 30000
                // apart return 6, otherwise 4. A missing context or a blank or non-numeric limit
                // also returns 4.
                result = if (limit?.toIntOrNull()?.let { seconds1 - seconds2 >= it * 1000 } == true) {
                    6
                } else {
                    4
                }
            }
        })

        // 更改自动回复内容
        addHook(AutoReplyMessageUtil::class.java.method {
            name = "getDefaultText"
            returnType = String::class.java
        }.hook {
            after {
                if (!SettingsHelper.isFeatureEnabled(FeatureKeys.AUTO_REPLY)) return@after

                val context = AppHookModule.appContext
                // Without a context, or with the switch off, the app's default text is returned.
                if (context != null && SettingsStore.getBooleanSetting(context, "auto_reply_enable", err = false)) {
                    result = SettingsStore.getString(context, "auto_reply_content", err = "")
                }

            }
        })

        // 更改自动回复
        addHook(ReceiveMsgServe::class.java.method {
            // Only the name is matched, while the casts below expect an Int in args[0] and an
            // ImMessageData in args[1].
            name = "dealAutoReplyMessage"
        }.hook {
            before {
                var matched = false
                // Keyword matching runs before the AUTO_REPLY check, so a keyword match skips the
                // original method even when that feature is off.
                KeywordAutoReply.checkKeyword(
                    imMessageData = this.args[1] as ImMessageData,
                    type = this.args[0] as Int,
                    receiveMsgServe = instance<ReceiveMsgServe>(),
                    onMatchSuccess = { matched = true }
                )
                if (matched) {
                    // Setting result inside before replaces the original call, so the app's own
                    // auto-reply does not run for this message.
                    result = null
                    return@before
                }

                if (!SettingsHelper.isFeatureEnabled(FeatureKeys.AUTO_REPLY)) return@before

                val context = AppHookModule.appContext
                if (context != null && SettingsStore.getBooleanSetting(context, "auto_reply_enable", err = false)) {
                    HandlerUtil.runOnBackground(
                        "com.xtc.deal.message.receive.ReceiveMsgServe\$2".toClass().constructor {
                            param(
                                ReceiveMsgServe::class.java, ImMessageData::class.java, Int::class.java
                            )
                        }.get().call(this.instance, this.args[1], this.args[0]) as Runnable
                    )
                    // The original method is skipped only when the task was posted, and otherwise
                    // it still runs.
                    result = null
                }
            }
        })


    }
}
