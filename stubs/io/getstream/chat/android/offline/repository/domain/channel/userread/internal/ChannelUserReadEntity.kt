// Stand-in for the Stream chat client's offline store row of a member's read state
// (io.getstream.chat.android.offline), which no registry serves: the read state with the user kept
// by id.
package io.getstream.chat.android.offline.repository.domain.channel.userread.internal

import java.util.Date

data class ChannelUserReadEntity(
    val userId: String,
    val lastReceivedEventDate: Date?,
    val unreadMessages: Int,
    val lastRead: Date?,
    val lastReadMessageId: String?,
)
