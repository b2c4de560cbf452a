/*
 * Accepts a channel only if it is a request channel that the current user created and that is not
 * from a bubble; any other channel yields false.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import pdb.app.common.UserContext
import unnamed.isFromBubble
import unnamed.isRequestChannel

internal class OwnedChannelFilter {
    @JvmName("invoke")
    suspend operator fun invoke(channel: Channel): Boolean {
        if (isRequestChannel(channel)) {
            return UserContext.isCurrentUser(channel.createdBy.id) && !isFromBubble(channel)
        }
        return false
    }
}
