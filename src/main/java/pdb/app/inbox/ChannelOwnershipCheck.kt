/*
 * Returns true for a request channel whose creator is someone other than the current user.
 */
package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import pdb.app.common.UserContext
import unnamed.isRequestChannel

class ChannelOwnershipCheck {
    operator fun invoke(channel: Channel): Boolean =
        channel.isRequestChannel() &&
            !UserContext.isCurrentUser(channel.createdBy.id)
}
