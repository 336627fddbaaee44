// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: a class with one of its instances, named long or short.
package com.torsazo.yukihookapi.hook.bean

class CurrentClass(private val classSet: Class<*>, val instance: Any) {
    private var isShortName = false

    fun `O000oŠO000o͗Š`(isShortName: Boolean) {
        this.isShortName = isShortName
    }

    fun oOoOŞoOoO๓Ş(): String = if (isShortName) classSet.simpleName else classSet.name
}
