/*
 * Bundles a throwable with its BaseHooker and stamps the creation time in epoch milliseconds by
 * default.
 */
package app.hook.error

import com.dalretec.weichatpro2.hook.BaseHooker

data class HookingError(val throwable: Throwable, val hookModule: BaseHooker, val createTime: Long = System.currentTimeMillis())
