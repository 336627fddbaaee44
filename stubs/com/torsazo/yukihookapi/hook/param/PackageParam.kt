// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: the loaded package: class lookup in its class loader and hook creation.
package com.torsazo.yukihookapi.hook.param

import android.app.ActivityThread
import android.app.Application
import com.torsazo.yukihookapi.hook.core.MemberHookCreator
import com.torsazo.yukihookapi.hook.core.api.priority.YukiHookPriority
import com.torsazo.yukihookapi.hook.core.finder.members.ConstructorFinder
import com.torsazo.yukihookapi.hook.core.finder.members.MethodFinder
import com.torsazo.yukihookapi.hook.entity.YukiBaseHooker

open class PackageParam {
    var packageName = ""
        internal set
    var appClassLoader: ClassLoader? = null
        internal set

    fun loadApp(name: String, initiate: PackageParam.() -> Unit) {
        if (packageName == name) initiate()
    }

    fun loadHooker(hooker: YukiBaseHooker) {
        hooker.packageName = packageName
        hooker.appClassLoader = appClassLoader
        hooker.onHook()
    }

    /** The host app's lifecycle callbacks. */
    fun onAppLifecycle(initiate: AppLifecycle.() -> Unit) = AppLifecycle().initiate()

    class AppLifecycle {
        /** Runs [initiate] on the host's Application; the host stand-in creates it before the module is loaded, so at once. */
        fun onCreate(initiate: Application.() -> Unit) = ActivityThread.currentApplication().initiate()
    }

    fun String.toClass(loader: ClassLoader? = appClassLoader, initialize: Boolean = false): Class<*> =
        Class.forName(this, initialize, loader ?: PackageParam::class.java.classLoader)

    fun String.toClassOrNull(loader: ClassLoader? = appClassLoader, initialize: Boolean = false) =
        runCatching { toClass(loader, initialize) }.getOrNull()

    /** Hooks the first member found. */
    fun MethodFinder.Result.hook(initiate: MemberHookCreator.() -> Unit) =
        MemberHookCreator(members.take(1), description).apply(initiate).build()

    /** Hooks every member found. */
    fun MethodFinder.Result.hookAll(initiate: MemberHookCreator.() -> Unit) =
        MemberHookCreator(members, description).apply(initiate).build()

    fun ConstructorFinder.Result.hook(initiate: MemberHookCreator.() -> Unit) =
        MemberHookCreator(members.take(1), description).apply(initiate).build()

    companion object {
        /** The hook creator of the first member found; [MemberHookCreator.build] registers it. */
        fun hookCreator(param: PackageParam, finder: MethodFinder.Result, isForce: Boolean, priority: YukiHookPriority, isLazy: Boolean) =
            MemberHookCreator(finder.members.take(1), finder.description, priority)
    }
}
