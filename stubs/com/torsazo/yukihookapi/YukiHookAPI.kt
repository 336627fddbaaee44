// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: module status and the entry's encase over the Xposed stand-in.
package com.torsazo.yukihookapi

import com.torsazo.yukihookapi.hook.param.PackageParam
import com.torsazo.yukihookapi.hook.xposed.proxy.IYukiHookXposedInit
import de.robv.android.xposed.callbacks.XC_LoadPackage

object YukiHookAPI {
    private var packageParam: PackageParam? = null

    object Status {
        /** True once the Xposed framework has loaded this module in this process. */
        var isXposedModuleActive = false
            internal set
    }

    /** Runs [initiate] for the package being loaded. */
    fun encase(initiate: PackageParam.() -> Unit) {
        packageParam?.initiate()
    }

    internal fun onXposedLoaded(init: IYukiHookXposedInit, lpparam: XC_LoadPackage.LoadPackageParam) {
        Status.isXposedModuleActive = true
        packageParam = PackageParam().apply {
            packageName = lpparam.packageName
            appClassLoader = lpparam.classLoader
        }
        init.onHook()
    }
}
