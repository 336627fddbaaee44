// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: a hooker: a package scope loaded by [PackageParam.loadHooker].
package com.torsazo.yukihookapi.hook.entity

import com.torsazo.yukihookapi.hook.param.PackageParam

abstract class YukiBaseHooker : PackageParam() {
    abstract fun onHook()
}
