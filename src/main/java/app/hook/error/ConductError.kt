/*
 * Bundles a throwable with the BaseHooker and HookParam it is reported against.
 */
package app.hook.error

import com.torsazo.yukihookapi.hook.param.HookParam
import com.dalretec.weichatpro2.hook.BaseHooker

data class ConductError(val throwable: Throwable, val hookModule: BaseHooker, val hookParam: HookParam)
