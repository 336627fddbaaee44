// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: a class with one of its instances, named long or short.
package com.torsazo.yukihookapi.hook.bean

class CurrentClass(private val classSet: Class<*>, val instance: Any) {
    var isShortName = false

    val name: String get() = if (isShortName) classSet.simpleName else classSet.name
}
