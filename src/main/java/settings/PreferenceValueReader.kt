/*
 * Reads a key's preference value by probing the receiver's single-letter getters through
 * reflection: a nonempty string (or a flagged string set), then float or double when the set is
 * empty, otherwise int or long.
 */
package settings

import de.robv.android.xposed.XposedHelpers

fun Any.readValue(key: String): Any? {
    val modifiedString = (XposedHelpers.callMethod(this, "h", key) as String?)!!

    if (modifiedString.isNotEmpty()) {
        // A leading \u0001 marks a string-set value
        if (modifiedString[0] == '\u0001') {
            return (XposedHelpers.callMethod(this, "i", key) as Set<*>?)!!
        }

        return modifiedString
    }

    val modifiedStringSet = XposedHelpers.callMethod(this, "i", key) as Set<*>?

    if (modifiedStringSet?.isEmpty() == true) {
        val modifiedFloat = (XposedHelpers.callMethod(this, "f", key) as Float?)!!

        val modifiedDouble = (XposedHelpers.callMethod(this, "g", key) as Double?)!!

        // A float of 0.0f or NaN yields the double instead; compareTo treats NaN as equal to NaN.
        return if (modifiedFloat.compareTo(0.0f) != 0 && modifiedFloat.compareTo(Float.NaN) != 0)
            modifiedFloat
        else
            modifiedDouble
    }

    val modifiedInt = (XposedHelpers.callMethod(this, "d", key) as Int?)!!

    val modifiedLong = (XposedHelpers.callMethod(this, "e", key) as Long?)!!

    // Int 0 and long 4294967296 differ, so the long is returned; equal values return the Int.
    return if (modifiedInt.toLong() != modifiedLong) modifiedLong else modifiedInt
}
