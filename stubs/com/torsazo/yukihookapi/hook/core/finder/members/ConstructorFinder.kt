// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: finds a class's declared constructors by parameters.
package com.torsazo.yukihookapi.hook.core.finder.members

import java.lang.reflect.Constructor

class ConstructorFinder(private val classSet: Class<*>) {
    private var paramTypes: Array<out Class<*>>? = null

    fun param(vararg paramType: Class<*>) {
        paramTypes = paramType
    }

    fun build() = Result(classSet.declaredConstructors.filter {
        paramTypes?.contentEquals(it.parameterTypes) != false
    }.onEach { it.isAccessible = true }, "constructor in ${classSet.name}")

    class Result internal constructor(internal val members: List<Constructor<*>>, internal val description: String) {
        fun give() = members.firstOrNull()

        fun get() = Instance()

        inner class Instance internal constructor() {
            /** A new instance made by the first constructor found. */
            fun call(vararg args: Any?): Any? = give()?.newInstance(*args)
        }
    }
}
