// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: what a hook callback sees of one call of the hooked member.
package com.torsazo.yukihookapi.hook.param

import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import java.lang.reflect.InvocationTargetException

class HookParam internal constructor(private val param: XC_MethodHook.MethodHookParam) {
    val args: Array<Any?> get() = param.args

    val instance: Any get() = param.thisObject ?: error("HookParam instance got null, the hooked member is static")

    @Suppress("UNCHECKED_CAST")
    fun <T> instance() = instance as T

    var result: Any?
        get() = param.result
        set(value) {
            param.result = value
        }

    /** Calls the hooked member without its hooks, with the current arguments. */
    @Suppress("UNCHECKED_CAST")
    fun <T> callOriginal(): T? = try {
        XposedBridge.invokeOriginalMethod(param.method, param.thisObject, param.args) as T?
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }

    fun args(index: Int) = ArgsModifyer(index)

    inner class ArgsModifyer(val index: Int) {
        inline fun <reified T> cast() = args[index] as? T

        fun int() = cast<Int>() ?: 0

        fun any() = args[index]
    }
}
