package app.support

/**
 * Object -> JSON text with the module's one Gson (names JsonUtils.toJson, JsonHelper.toJson,
 * toJson()).
 */
object JsonUtils {
    @JvmStatic
    fun toJson(obj: Any?): String = GsonHolder.gson.toJson(obj)
}

fun Any.toJson(): String = JsonUtils.toJson(this)
