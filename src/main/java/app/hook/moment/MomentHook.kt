package app.hook.moment

typealias MomentHook = com.dalretec.weichatpro2.hook.BaseHooker
