// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: finds a class's declared methods by name, parameters and return type.
package com.torsazo.yukihookapi.hook.core.finder.members

import com.torsazo.yukihookapi.hook.core.finder.base.rules.NameRules
import com.torsazo.yukihookapi.hook.core.finder.base.rules.ObjectRules
import java.lang.reflect.Method

class MethodFinder(private val classSet: Class<*>) {
    var name = ""
    var paramCount = -1
    /**
     * YukiHookAPI also accepts a class name as a String here and resolves it, but this stub
     * compares by equality, so a String matches no method's return type.
     */
    var returnType: Any? = null
    private var nameConditions: (NameRules.(String) -> Boolean)? = null
    private var paramTypes: Array<out Class<*>>? = null
    private var paramConditions: (ObjectRules.(Array<Class<*>>) -> Boolean)? = null

    fun name(conditions: NameRules.(String) -> Boolean) {
        nameConditions = conditions
    }

    fun param(vararg paramType: Class<*>) {
        paramTypes = paramType
    }

    fun param(conditions: ObjectRules.(Array<Class<*>>) -> Boolean) {
        paramConditions = conditions
    }

    fun emptyParam() {
        paramCount = 0
    }

    fun build() = Result(classSet.declaredMethods.filter { method ->
        (name.isEmpty() || method.name == name) &&
            nameConditions?.invoke(NameRules(), method.name) != false &&
            (paramCount < 0 || method.parameterCount == paramCount) &&
            paramTypes?.contentEquals(method.parameterTypes) != false &&
            paramConditions?.invoke(ObjectRules(), method.parameterTypes) != false &&
            (returnType == null || method.returnType == returnType)
    }.onEach { it.isAccessible = true }, "method name \"$name\" in ${classSet.name}")

    class Result internal constructor(internal val members: List<Method>, internal val description: String) {
        fun give() = members.firstOrNull()
    }
}
