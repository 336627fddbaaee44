package app.support

/**
 * Object -> JSON text with the module's one Gson (JsonUtils.toJson, or the extension toJson()).
 */
object JsonUtils {
    @JvmStatic
    fun toJson(obj: Any?): String = GsonHolder.gson.toJson(obj)
}

fun Any.toJson(): String = JsonUtils.toJson(this)
