package app.support

/**
 * Object -> JSON text with the module's one Gson (names JsonUtils.toJson2, JsonHelper.toJson2,
 * toJson()).
 */
object JsonUtils {
    @JvmStatic
    fun toJson2(obj: Any?): String = GsonHolder.gson.toJson(obj)
}

fun Any.toJson(): String = JsonUtils.toJson2(this)
