package model

/**
 * Every timing message, stored as JSON under "timing_messages".
 */
data class TimingMessageList(
    var msgs: MutableList<TimingMessage> = mutableListOf()
)
