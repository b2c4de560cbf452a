package unnamed

/**
 * The reveal-reward event on the [EventBus]: the check-in sheet posts [Type.Received_Reveal] with
 * the reward's "endTime" (a Long) in [data]; the friends tab stores it and shows the revealed state.
 */
data class RevealFeedItem(val type: Type, val data: Map<String, Any?>? = null) : FeedItem {
    enum class Type { Received_Reveal }
}
