// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: an activity of the module that applies its module theme.
package com.torsazo.yukihookapi.hook.xposed.parasitic.activity.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class ModuleAppCompatActivity : AppCompatActivity() {
    abstract val moduleTheme: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(moduleTheme)
        super.onCreate(savedInstanceState)
    }
}
