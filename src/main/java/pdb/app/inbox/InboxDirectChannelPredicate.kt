package pdb.app.inbox

import io.getstream.chat.android.models.Channel
import pdb.app.common.UserContext
import unnamed.isRequestChannel
import unnamed.isSuperLiked

class InboxDirectChannelPredicate {
    suspend operator fun invoke(channel: Channel): Boolean = channel.isRequestChannel() &&
        !UserContext.isCurrentUser(channel.createdBy.id) &&
        channel.isSuperLiked()
}
