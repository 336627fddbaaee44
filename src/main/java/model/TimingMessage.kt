package model

/**
 * One timing message of "timing_messages"; ids starting with "create" are drafts holding targets
 * picked before creation.
 */
data class TimingMessage(
    val id: String,
    var name: String = "",
    var time: TaskTime = TaskTime(0, 0),
    var targetConversations: MutableSet<Long>? = null,
    var content: String = ""
)
