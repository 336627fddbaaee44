/*
 * Top-level functions that hand straight through to XposedHelpers. They read a static int field,
 * construct an instance by matched or explicit parameter types, or attach an extra value to an
 * object.
 */
package app.xposed

import de.robv.android.xposed.XposedHelpers

fun getStaticIntField(clazz: Class<*>, fieldName: String): Int = XposedHelpers.getStaticIntField(clazz, fieldName)

fun newInstance2(clazz: Class<*>, vararg args: Any?): Any = XposedHelpers.newInstance(clazz, *args)

fun newInstanceWithTypes(clazz: Class<*>, parameterTypes: Array<Class<*>>, vararg args: Any?): Any =
    XposedHelpers.newInstance(clazz, parameterTypes, *args)

fun setAdditionalField(obj: Any, key: String, value: Any?): Any? = XposedHelpers.setAdditionalInstanceField(obj, key, value)
