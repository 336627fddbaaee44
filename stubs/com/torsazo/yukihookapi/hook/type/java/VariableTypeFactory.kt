// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: Java type constants.
package com.torsazo.yukihookapi.hook.type.java

val BooleanType: Class<Boolean> get() = Boolean::class.java

val IntType: Class<Int> get() = Int::class.java
