/*
 * Kotlin extensions that pass straight through to XposedHelpers. They set instance fields, attach
 * extra per-instance values, read static int fields and construct instances.
 */
package app.xposed

import de.robv.android.xposed.XposedHelpers

fun Any.setObjectField(fieldName: String, value: Any?) =
    XposedHelpers.setObjectField(this, fieldName, value)

fun Any.setAdditionalField(key: String, value: Any?) =
    XposedHelpers.setAdditionalInstanceField(this, key, value)

fun Class<*>.newInstance2(vararg args: Any?): Any =
    XposedHelpers.newInstance(this, *args)

fun Class<*>.getStaticIntField(fieldName: String) =
    XposedHelpers.getStaticIntField(this, fieldName)

/**
 * Explicit parameterTypes choose the constructor directly instead of matching it from the runtime
 * types of args.
 */
fun Class<*>.newInstanceWithTypes(parameterTypes: Array<Class<*>>, vararg args: Any?): Any =
    XposedHelpers.newInstance(this, parameterTypes, *args)
