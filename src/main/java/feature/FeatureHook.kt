package feature

typealias FeatureHook = com.dalretec.weichatpro2.hook.BaseHooker
typealias BaseFeature = com.dalretec.weichatpro2.hook.BaseHooker
