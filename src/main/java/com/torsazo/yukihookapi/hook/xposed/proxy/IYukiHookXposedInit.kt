package com.torsazo.yukihookapi.hook.xposed.proxy

/**
 * Xposed 模块的 YukiHookAPI 入口类接口
 *
 * The YukiHookAPI entry class interface for [IXposedHookLoadPackage]
 */
interface IYukiHookXposedInit
