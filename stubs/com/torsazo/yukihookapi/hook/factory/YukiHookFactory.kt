// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: reflection and module-theme helpers for any caller.
package com.torsazo.yukihookapi.hook.factory

import android.content.Context
import android.view.ContextThemeWrapper
import com.torsazo.yukihookapi.hook.core.finder.members.ConstructorFinder
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder

fun Class<*>.method(initiate: MethodFinder.() -> Unit) = MethodFinder(this).apply(initiate).build()

fun Class<*>.constructor(initiate: ConstructorFinder.() -> Unit = {}) = ConstructorFinder(this).apply(initiate).build()

fun String.toClass(loader: ClassLoader? = null, initialize: Boolean = false): Class<*> =
    Class.forName(this, initialize, loader ?: MethodFinder::class.java.classLoader)

/** A context of the given module theme over this (host) context. */
fun Context.applyModuleTheme(theme: Int) = ContextThemeWrapper(this, theme)
