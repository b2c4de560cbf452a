package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Posted after the user blocked [userId]: open lists drop that user's content. */
class UserBlockedEvent(private val userId: String) : FeedItem, AppEvent {
    init {
        blocked.add(userId)
    }

    fun userId(): String = userId

    companion object {
        private val blocked: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /** The users blocked in this run, one for each event made. */
        fun blockedIds(): Set<String> = blocked
    }
}
