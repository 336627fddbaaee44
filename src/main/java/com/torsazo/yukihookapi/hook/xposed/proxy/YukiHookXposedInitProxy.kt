package com.torsazo.yukihookapi.hook.xposed.proxy

/**
 * Xposed 模块的 YukiHookAPI 入口类
 *
 * The YukiHookAPI entry class for [IXposedHookLoadPackage]
 */
@Deprecated(
    message = "The concept space is not perfect, we recommend using \"IYukiHookXposedInit\"",
    replaceWith = ReplaceWith("IYukiHookXposedInit")
)
/**
 * Empty deprecated marker; the annotation points users to IYukiHookXposedInit.
 */
interface YukiHookXposedInitProxy
