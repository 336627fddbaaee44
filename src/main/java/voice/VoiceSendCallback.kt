package voice

import com.xtc.im.core.common.voice.ISendListener

/**
 * The send listener VoiceFeature hands to the host's sendSliceData; each sender overrides
 * onReceive.
 */
abstract class VoiceSendCallback : ISendListener
