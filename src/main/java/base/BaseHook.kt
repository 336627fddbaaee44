package base

typealias BaseHook = com.dalretec.weichatpro2.hook.BaseHooker
