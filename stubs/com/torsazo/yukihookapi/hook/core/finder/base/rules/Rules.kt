// Stand-in for YukiHookAPI (renamed com.torsazo.yukihookapi), written from the module's calls: receivers of the finder's name and parameter conditions.
package com.torsazo.yukihookapi.hook.core.finder.base.rules

class NameRules internal constructor()

class ObjectRules internal constructor()
