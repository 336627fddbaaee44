package com.dalretec.weichatpro2.hook

import android.content.Context
import app.hook.AppHookModule
import app.hook.error.ConductError
import app.hook.error.HookingError
import app.hook.error.LogStore
import com.torsazo.yukihookapi.hook.core.MemberHookCreator
import com.torsazo.yukihookapi.hook.entity.YukiBaseHooker

/**
 * The one base of the module's hook classes: a YukiHookAPI hooker with its name and the
 * registration of its hook results.
 */
abstract class BaseHooker : YukiBaseHooker() {
    open val title: String get() = ""

    abstract fun performHook()

    override fun onHook() = performHook()

    fun application(): Context? = AppHookModule.appContext?.applicationContext

    /** Records this hook's hooking and conduct failures in [LogStore]. */
    fun addHook(result: MemberHookCreator.Result) {
        result.onHookingFailure { LogStore.logs.add(HookingError(it, this)) }
            .onConductFailure { param, throwable -> LogStore.logs.add(ConductError(throwable, this, param)) }
    }
}
