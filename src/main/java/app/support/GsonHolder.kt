// The one Gson instance of the module.
package app.support

import com.google.gson.Gson

object GsonHolder {
    @JvmStatic
    val gson = Gson()
}
