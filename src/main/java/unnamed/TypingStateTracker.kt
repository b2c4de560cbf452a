/*
 * Tracks who is typing in one channel by keeping one expiry timer per user id. Starting or
 * replacing a user's entry arms a fresh timer, and expiry calls stopTyping to remove it. Each
 * start or stop passes the current map and a TypingEvent to onUpdated, so listeners always get the
 * whole state.
 */
package unnamed

import io.getstream.chat.android.models.TypingEvent
import kotlinx.coroutines.CoroutineScope
import unnamed.TypingStartEvent as TypingStart

class TypingStateTracker(
    val channelId: String,
    val coroutineScope: CoroutineScope,
    val timeoutMillis: Long = 7_000L,
    val onUpdated: (Map<String, TypingStart>, TypingEvent) -> Unit
) {

    /**
     * Keyed by user id, so a repeated start replaces that user's entry rather than adding a second
     * one.
     */
    val typingTimers = mutableMapOf<String, TypingTimer>()

    fun startTyping(userId: String, typingStart: TypingStart) {
        // The timer uses the timeoutMillis passed to the constructor.
        val newTimer = TypingTimer(
            scope = coroutineScope,
            typingStart = typingStart,
            userId = userId,
            timeoutMillis = timeoutMillis,
            onExpire = {
                // Automatically apply typingStop after timeout
                stopTyping(it)
            }
        )
        val existing = typingTimers[userId]

        // The old timer is cancelled before it is replaced, so only the newest timer stays armed
        // for this user.
        existing?.cancel()
        typingTimers[userId] = newTimer

        // Emit updated state
        onUpdated(
            getTypingUsersMap(),
            buildTypingEvent()
        )
    }

    fun updateTyping(userId: String, typingStart: TypingStart?) {
        if (typingStart != null) {
            startTyping(userId, typingStart)
        } else {
            stopTyping(userId)
        }
    }

    fun stopTyping(userId: String) {
        // Stopping a user who is not tracked still calls onUpdated, with unchanged state.
        typingTimers[userId]?.cancel()
        typingTimers.remove(userId)
        onUpdated(
            getTypingUsersMap(),
            buildTypingEvent()
        )
    }

    fun getTypingUsersMap(): Map<String, TypingStart> =
        typingTimers.mapValues { it.value.typingStart }

    /**
     * Users are ordered by createdAt, oldest first; starts at 10 and 5 put the user from 5 first.
     */
    fun buildTypingEvent(): TypingEvent {
        val users = typingTimers.values
            .map { it.typingStart }
            .sortedWith(TypingStartComparator())
            .map { it.user }

        return TypingEvent(channelId = channelId, users = users)
    }

    private class TypingStartComparator : Comparator<TypingStart> {
        override fun compare(a: TypingStart, b: TypingStart): Int =
            compareValues(a.createdAt, b.createdAt)
    }
}
