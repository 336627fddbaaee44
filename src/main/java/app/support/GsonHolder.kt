/*
 * Holds a single Gson instance that JSON conversion and keyword replies share.
 */
package app.support

import com.google.gson.Gson

object GsonHolder {
    @JvmStatic
    val gson = Gson()
}
