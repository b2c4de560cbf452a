package unnamed

import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User

/** Sends a chat reaction through the given call (the state plugin's send-reaction listener). */
interface ReactionAdder {
    fun addReaction(originalCall: StreamCall, reaction: Reaction, enforceUnique: Boolean, currentUser: User): StreamCall
}
