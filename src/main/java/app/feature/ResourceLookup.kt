package app.feature

import android.content.Context
import app.xposed.getStaticIntField
import com.xtc.weichat.R

fun String.idRes() = ResourceLookup.getIdResId(this)

object ResourceLookup {
    fun getStringResId(name: String): Int {
        return runCatching { getStaticIntField(R.string::class.java, name) }
            .getOrDefault(
                runCatching { getStaticIntField(com.xtc.resource.R.string::class.java, name) }
                    .getOrDefault(-1)
            )
    }

    fun Context.getStringByName(name: String): String {
        return runCatching { getString(getStaticIntField(R.string::class.java, name)) }
            .getOrDefault(
                runCatching { getString(getStaticIntField(com.xtc.resource.R.string::class.java, name)) }
                    .getOrDefault("")
            )
    }

    fun getDrawableResId(name: String): Int {
        return runCatching { getStaticIntField(R.drawable::class.java, name) }
            .getOrDefault(
                runCatching { getStaticIntField(com.xtc.resource.R.drawable::class.java, name) }
                    .getOrDefault(-1)
            )
    }

    fun getIdResId(name: String): Int {
        return runCatching { getStaticIntField(R.id::class.java, name) }
            .getOrDefault(
                runCatching { getStaticIntField(com.xtc.resource.R.id::class.java, name) }
                    .getOrDefault(-1)
            )
    }
}
