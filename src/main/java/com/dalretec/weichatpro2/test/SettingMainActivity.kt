package com.dalretec.weichatpro2.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dalretec.weichatpro2.R
import com.torsazo.yukihookapi.hook.xposed.parasitic.activity.base.ModuleAppCompatActivity

/**
 * Hosts one settings fragment given by class and arguments; SettingMainFragment when none is given.
 */
class SettingMainActivity : ModuleAppCompatActivity() {
    override val moduleTheme: Int
        get() = R.style.Theme_WeichatPro2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_ui_host)
        if (savedInstanceState == null) {
            val fragment = intent.getStringExtra("fragment")?.let { Class.forName(it).newInstance() as Fragment } ?: SettingMainFragment()
            fragment.arguments = intent.getBundleExtra("arguments")
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    object FragmentLauncher {
        fun createIntent(context: Context, cls: Class<out Fragment>, arguments: Bundle?): Intent =
            Intent(context, SettingMainActivity::class.java).putExtra("fragment", cls.name).putExtra("arguments", arguments)
    }

    companion object {
        fun createFragmentIntent(context: Context, cls: Class<out Fragment>, arguments: Bundle?) = FragmentLauncher.createIntent(context, cls, arguments)

        fun launch(context: Context, cls: Class<out Fragment>, arguments: Bundle?) = context.startActivity(createFragmentIntent(context, cls, arguments))

        fun startFragment(context: Context, cls: Class<out Fragment>) = launch(context, cls, null)
    }
}
