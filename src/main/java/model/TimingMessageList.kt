// Every timing message, stored as JSON under "timing_messages".
package model

import mimeTro.TimingMessage

data class TimingMessageList(
    var msgs: MutableList<TimingMessage> = mutableListOf()
)
