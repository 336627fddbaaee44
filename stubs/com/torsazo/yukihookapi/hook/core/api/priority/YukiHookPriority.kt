// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: hook priority.
package com.torsazo.yukihookapi.hook.core.api.priority

enum class YukiHookPriority(internal val value: Int) {
    DEFAULT(50)
}
