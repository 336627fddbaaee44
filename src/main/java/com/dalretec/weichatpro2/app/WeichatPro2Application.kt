package com.dalretec.weichatpro2.app

import amimo.dcc.DccApplication
import android.annotation.SuppressLint
import android.content.Context
import com.google.android.material.color.DynamicColors
import com.torsazo.yukihookapi.hook.xposed.application.ModuleApplication
import loader.DynamicAppLoader
import prefs.makePrefsAccessible
import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
class WeichatPro2Application : ModuleApplication() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        var contextRef: WeakReference<Context?>? = null
            set(contextReference) {
                // The "conf" preferences are made accessible before the reference is stored. A
                // null or already cleared reference skips that step but is still stored.
                contextReference?.get()?.let { context ->
                    context.makePrefsAccessible("conf")
                }
                field = contextReference
            }

        init {
            // Runs once, when this class is first initialized, before any attachBaseContext or
            // onCreate.
            DccApplication.initDcc()
        }

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        DynamicAppLoader.attachBaseContext(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Only the first assignment goes through; a reference set elsewhere earlier is kept.
        if (contextRef == null && applicationContext != null) {
            contextRef = WeakReference(applicationContext)
        }
        DynamicColors.applyToActivitiesIfAvailable(this)
    }

}
