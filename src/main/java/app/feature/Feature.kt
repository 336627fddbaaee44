package app.feature

typealias Feature = com.dalretec.weichatpro2.hook.BaseHooker
typealias BaseFeature = com.dalretec.weichatpro2.hook.BaseHooker
typealias FeatureHook = com.dalretec.weichatpro2.hook.BaseHooker
typealias BaseHooker = com.dalretec.weichatpro2.hook.BaseHooker
typealias BaseFeatureHooker = com.dalretec.weichatpro2.hook.BaseHooker
typealias ViewTagKeys = com.dalretec.weichatpro2.hook.BaseHooker
