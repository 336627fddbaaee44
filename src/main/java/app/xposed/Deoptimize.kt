/*
 * Finds XposedBridge's deoptimizeMethod(Member) by reflection once, null if absent, so any Method
 * can request its own deoptimization.
 */
package app.xposed

import de.robv.android.xposed.XposedBridge

import java.lang.reflect.Member
import java.lang.reflect.Method

@JvmField
val deoptimizeMethod: Method? = runCatching {
    XposedBridge::class.java.getDeclaredMethod(
        "deoptimizeMethod",
        Member::class.java
    )
}.getOrNull()

fun Method.deoptimize(): Boolean {
    // Returns false only when the reflective invoke throws.
    return runCatching {
        deoptimizeMethod?.invoke(null, this)
    }.isSuccess
}
