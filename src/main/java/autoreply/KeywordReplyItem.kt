package autoreply

/**
 * One rule. The uuid never changes, while name, keywords and content can be edited.
 */
data class KeywordReplyItem(
    val uuid: String,
    var name: String,
    var keywords: List<String>,
    var content: String
)
