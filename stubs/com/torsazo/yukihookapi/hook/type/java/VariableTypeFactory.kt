// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: Java type constants.
package com.torsazo.yukihookapi.hook.type.java

val IntType: Class<Int> get() = Int::class.java

fun O0oOOŲO0oOOࢲŲ() = IntType

fun Oo0OOƂOo0OOஐƂ(): Class<Boolean> = Boolean::class.java

fun oOoOŞoOoO๓Ş() = Oo0OOƂOo0OOஐƂ()
