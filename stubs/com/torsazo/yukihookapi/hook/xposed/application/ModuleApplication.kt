// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: the module app's Application base.
package com.torsazo.yukihookapi.hook.xposed.application

import android.app.Application

open class ModuleApplication : Application()
