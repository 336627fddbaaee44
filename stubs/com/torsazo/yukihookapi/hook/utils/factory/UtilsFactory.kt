// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: small utilities.
package com.torsazo.yukihookapi.hook.utils.factory

/** Drops the value. */
fun Any?.unit() = Unit
