// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: makes the module's preferences file readable by the host.
package com.torsazo.yukihookapi.hook.xposed.prefs

import android.content.Context
import java.io.File

class YukiHookPrefsBridge private constructor() {
    companion object {
        fun makeWorldReadable(context: Context?, prefsFileName: String) {
            context?.applicationInfo?.dataDir?.let { File(it, "shared_prefs/$prefsFileName").setReadable(true, false) }
        }
    }
}
