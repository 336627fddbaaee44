package app.support

/**
 * Reads an Android system property (android.os.SystemProperties, hidden API) by reflection.
 */
object SystemPropertyReader {
    @JvmStatic
    fun getSystemProperty(key: String, def: String): String =
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, def) as String
}
