package com.torsazo.yukihookapi.hook.xposed.proxy

import com.torsazo.yukihookapi.YukiHookAPI
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.callbacks.XC_LoadPackage

/**
 * Xposed 模块的 YukiHookAPI 入口类接口
 *
 * The YukiHookAPI entry class interface for [IXposedHookLoadPackage]
 */
interface IYukiHookXposedInit : IXposedHookLoadPackage {
    fun onHook()

    override fun handleLoadPackage(lpparam: XC_LoadPackage.LoadPackageParam) = YukiHookAPI.onXposedLoaded(this, lpparam)
}
