package com.dalretec.weichatpro2.hook

/**
 * Licence gate of every feature key: only the module's native code could verify a donation or
 * activation, and it is not here, so no key is ever enabled.
 */
object FeatureGate {
    fun isEnabled(key: String): Boolean = false

    fun isFeatureEnabled(key: String) = isEnabled(key)

    fun isActivated(key: String) = isEnabled(key)
}

fun String.isEnabled() = FeatureGate.isEnabled(this)

typealias FeatureManager = FeatureGate
typealias FeatureSwitch = FeatureGate
typealias FeatureSwitches = FeatureGate
typealias HookSwitch = FeatureGate
typealias HookUtils = FeatureGate
typealias FeatureToggle = FeatureGate
typealias FeatureChecker = FeatureGate
typealias HookFeatures = FeatureGate
typealias AppSettings = FeatureGate
typealias SettingsHelper = FeatureGate
typealias ActivationState = FeatureGate
