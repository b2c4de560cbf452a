/*
 * Returns true for any friend channel, or for a request channel the current user created that is
 * not from a bubble.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import pdb.app.common.UserContext
import unnamed.isFriendChannel
import unnamed.isRequestChannel
import unnamed.isFromBubble

class ChannelVisibilityCheck {
    operator fun invoke(channel: Channel): Boolean =
        channel.isFriendChannel() ||
            (channel.isRequestChannel() &&
                UserContext.isCurrentUser(channel.createdBy.id) &&
                !channel.isFromBubble())
}
