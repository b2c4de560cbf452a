package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Member

/** [channel] with its member of [member]'s user replaced by [member]. */
fun updateMember(channel: Channel?, member: Member): Channel? =
    channel?.copy(members = channel.members.map { if (it.getUserId() == member.getUserId()) member else it })

/** [copyOldChannel] with [member] as the signed-in user's membership. */
fun updateMembership(copyOldChannel: Channel?, member: Member): Channel =
    checkNotNull(copyOldChannel) { "No channel for the membership of ${member.getUserId()}" }.copy(membership = member)
