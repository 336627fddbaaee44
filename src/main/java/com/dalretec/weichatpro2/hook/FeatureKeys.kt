package com.dalretec.weichatpro2.hook

/**
 * Feature keys of the licence gate, and the host's class loader (String.typeOf looks classes up in
 * it).
 */
object FeatureKeys {
    const val DONATION = "donation"
    const val ACTIVATION = "activation"
    const val MAIN_SWITCH = "main_switch"
    const val AUTO_REPLY = "auto_reply_enable"
    const val EDIT_MESSAGE = "edit_message"
    const val GROUP_SYNC = "group_sync_enable"
    const val MSG_ADD = "msg_add"
    const val ENABLE_RETRACT_MENU = "enable_retract_menu"
    const val MULTI_FORWARD = "multi_forward"
    const val SEND_VOICE = "send_voice"
    const val LOCATION_SHARE = "location_share_enable"
    const val TTS_SETTING = "tts_setting_enable"
    const val KEYWORD_REPLY = "keyword_reply"
    const val TIMING_MESSAGE_FEATURE = "timing_message_enable"

    /** The host's class loader, set by the hook entry. */
    var classLoader: ClassLoader? = null
}

fun String.typeOf(): Class<*> = Class.forName(this, false, FeatureKeys.classLoader ?: FeatureKeys::class.java.classLoader)
