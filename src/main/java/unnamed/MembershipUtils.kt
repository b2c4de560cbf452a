package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

object MembershipUtils {
    /**
     * The channels with the latest copy of each user they show (their creator, members, readers
     * and message authors), taken from [users] by id; users not in [users] stay as they are.
     */
    fun updateUsers(channels: Collection<Channel>, users: Map<String, User>): List<Channel> {
        fun latest(user: User) = users[user.id] ?: user
        return channels.map { channel ->
            channel.copy(
                createdBy = latest(channel.createdBy),
                members = channel.members.map { it.copy(user = latest(it.user)) },
                read = channel.read.map { it.copy(user = latest(it.user)) },
                messages = channel.messages.map { it.copy(user = latest(it.user)) },
                membership = channel.membership?.let { it.copy(user = latest(it.user)) },
            )
        }
    }
}
