// The send listener VoiceFeature hands to the host's sendSliceData; each sender overrides onReceive.
package voice

import com.xtc.im.core.common.voice.ISendListener

abstract class VoiceSendCallback : ISendListener
