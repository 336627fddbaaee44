package autoreply

/**
 * Holds every keyword reply rule. It starts empty and is changed in place.
 */
data class KeywordReplies(
    val items: MutableList<KeywordReplyItem> = mutableListOf()
)
