/*
 * Decides whether a chat channel is manageable from its hidden, friend and request flags.
 */
package pdb.app.chat.groups

import io.getstream.chat.android.models.Channel

import pdb.app.common.UserContext

import unnamed.isFromBubble
import unnamed.isFriendChannel
import unnamed.isHidden
import unnamed.isRequestChannel

class IsManageableChannel {

    operator fun invoke(
        channel: Channel,
    ): Boolean {
        if (channel.isHidden()) {
            return false
        }
        // Request channels qualify only when created by the current user and not from a bubble.
        return channel.isFriendChannel() || (channel.isRequestChannel() && UserContext.isCurrentUser(channel.createdBy.id) && !channel.isFromBubble())
    }
}
