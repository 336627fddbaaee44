/*
 * Entry point of the Xposed module. When the host chat app loads, it stores the host class loader,
 * starts ACRA in the host application's onCreate, and then creates and loads each hook class in
 * turn. A failure in one hook class, whether constructing or loading it, is logged and recorded
 * while the rest still load. The companion keeps the per-hook status list and gives access to the
 * host's app context and message service.
 */
package app.hook

import android.content.Context
import voice.RecordTimeHook
import voice.TtsSettingHook
import app.chat.hook.CustomMessageHook
import app.feature.ChatBackgroundHook
import app.feature.EditMessageHook
import app.feature.ForceSaveImageHook
import app.feature.GroupSyncHook
import app.feature.MoreActionHook
import app.feature.MsgPopupHook
import app.feature.RepeatMessageHook
import app.feature.RetractHook
import app.feature.RetractTypeHook
import app.feature.VersionCheckHook
import app.feature.VoiceInputHook
import app.hook.error.HookingError
import app.hook.error.LogStore
import app.hook.moment.MomentBanHook
import app.hook.moremenu.MoreMenuHook
import app.hook.moremenu.MsgLongClickHook
import app.hook.moremenu.RetractMenuHook
import chat.ChatActivityResultHook
import chat.forward.MultiForwardHook
import com.dalretec.weichatpro2.hook.BaseHooker
import com.dalretec.weichatpro2.hook.FeatureKeys
import com.torsazo.yukihookapi.YukiHookAPI
import com.torsazo.yukihookapi.hook.log.YLog
import com.torsazo.yukihookapi.hook.xposed.proxy.IYukiHookXposedInit
import com.xtc.bean.init.WeiChatApp
import com.xtc.deal.message.service.ISendMessageService
import com.xtc.deal.message.service.MsgService
import location.LocationShareHook
import hook.SaveAvatarHook
import autoreply.AutoReplyHook
import org.acra.ACRA
import voice.VoiceFeature

/**
 * The hook entry: for the host chat app it records the host's class loader and loads every hook
 * class, each on its own.
 */
class AppHookModule : IYukiHookXposedInit {
    override fun onHook() = YukiHookAPI.encase {
        loadApp("com.xtc.weichat") {
            // Stored before any of the hook classes below are created or loaded.
            FeatureKeys.classLoader = appClassLoader
            onAppLifecycle { onCreate { ACRA.init(this) } }
            // Constructors are passed as references, so each runs inside runCatching below rather
            // than while the list is built.
            listOf<() -> BaseHooker>(
                ::RetractHook, ::RetractTypeHook, ::ForceSaveImageHook, ::MsgLongClickHook, ::MsgPopupHook, ::EditMessageHook,
                ::RepeatMessageHook, ::GroupSyncHook, ::MoreActionHook, ::VersionCheckHook, ::VoiceInputHook,
                ::ChatBackgroundHook, ::ActivityHook, ::MomentBanHook, ::MoreMenuHook,
                ::RetractMenuHook, ::CustomMessageHook, ::ChatActivityResultHook, ::MultiForwardHook, ::VoiceFeature,
                ::SaveAvatarHook, ::LocationShareHook, ::RecordTimeHook, ::TtsSettingHook, ::AutoReplyHook
            ).forEach { create ->
                val hooker = runCatching(create).onFailure {
                    // A constructor that throws leaves no hooker to name, so its entry reads "(not
                    // created)".
                    YLog.error("A hook class could not be created", it)
                    loadedHooks += "(not created): failed, $it"
                }.getOrNull() ?: return@forEach
                // trim drops the separating space when the title is empty, leaving just the class
                // name.
                val name = "${hooker.javaClass.simpleName} ${hooker.title}".trim()
                runCatching { loadHooker(hooker) }.onSuccess { loadedHooks += "$name: ok" }.onFailure {
                    // Load failures, unlike construction failures, are also kept in LogStore
                    // together with the hooker that failed.
                    LogStore.logs.add(HookingError(it, hooker))
                    YLog.error("Hook $name failed to load", it)
                    loadedHooks += "$name: failed, $it"
                }
            }
        }
    }

    companion object {
        /** One line per hook class the entry loaded: its name and "ok" or "failed". */
        val loadedHooks = arrayListOf<String>()

        val appContext: Context? get() = WeiChatApp.getAppContext()

        val sendMessageService: ISendMessageService? get() = MsgService.getInstance()

        fun obtainSendMessageService(context: Context): ISendMessageService? = sendMessageService
    }
}
