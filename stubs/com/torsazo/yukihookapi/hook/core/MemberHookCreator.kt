// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: puts before/after/replace callbacks on found members through XposedBridge.
package com.torsazo.yukihookapi.hook.core

import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.log.YLog
import com.torsazo.yukihookapi.hook.param.HookParam
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import java.lang.reflect.Member

class MemberHookCreator internal constructor(
    private val members: List<Member>,
    private val description: String,
    private val priority: YukiHookPriority = YukiHookPriority.DEFAULT
) {
    private var beforeHook: (HookParam.() -> Unit)? = null
    private var afterHook: (HookParam.() -> Unit)? = null
    private var replaceHook: (HookParam.() -> Any?)? = null

    fun before(initiate: HookParam.() -> Unit) {
        beforeHook = initiate
    }

    fun after(initiate: HookParam.() -> Unit) {
        afterHook = initiate
    }

    fun replaceAny(initiate: HookParam.() -> Any?) {
        replaceHook = initiate
    }

    fun replaceUnit(initiate: HookParam.() -> Unit) {
        replaceHook = { initiate(); null }
    }

    fun replaceTo(any: Any?) {
        replaceHook = { any }
    }

    /** Registers the callbacks on every member; none found is a hooking failure. */
    fun build(): Result {
        val hookResult = Result()
        if (members.isEmpty()) {
            hookResult.hookingFailure = NoSuchMethodError("Can't find $description")
            YLog.error("Hooking failed", hookResult.hookingFailure)
        }
        members.forEach { member ->
            XposedBridge.hookMethod(member, object : XC_MethodHook(priority.value) {
                override fun beforeHookedMethod(param: XC_MethodHook.MethodHookParam) = conduct(hookResult, HookParam(param)) {
                    val replacement = replaceHook
                    if (replacement != null) result = replacement() else beforeHook?.invoke(this)
                }

                override fun afterHookedMethod(param: XC_MethodHook.MethodHookParam) = conduct(hookResult, HookParam(param)) {
                    if (replaceHook == null) afterHook?.invoke(this)
                }
            })
        }
        return hookResult
    }

    private fun conduct(hookResult: Result, param: HookParam, callback: HookParam.() -> Unit) = try {
        param.callback()
    } catch (e: Throwable) {
        YLog.error("An exception occurred in the hook of $description", e)
        hookResult.conductFailures.forEach { it(param, e) }
    }

    class Result internal constructor() {
        internal var hookingFailure: Throwable? = null
        internal val conductFailures = arrayListOf<(HookParam, Throwable) -> Unit>()

        fun onHookingFailure(result: (Throwable) -> Unit) = apply { hookingFailure?.let(result) }

        fun onConductFailure(result: (HookParam, Throwable) -> Unit) = apply { conductFailures += result }
    }
}
