/*
 * Extension functions on Stream Chat messages that detect unfinished attachment uploads, add the
 * IDs of channel members mentioned as "@name" in the text, replace user objects with entries from
 * a map, and compare creation times. collectUsers gathers every user a message references, and
 * resolveUsers uses it to return the same instance when nothing would change. resolveUsers
 * recurses into replyTo, and the collection and map variants apply it to each message in turn.
 */
package unnamed

import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import java.util.Date
import java.util.Locale

/**
 * Replaces a missing date in isCreatedAfter, so a message with no timestamp compares as not after
 * any non-null date.
 */
val epoch: Date = Date(0)

fun Message.hasUploadingAttachments(): Boolean {
    val attachments = this.attachments

    for (attachment in attachments) {
        // Idle counts as pending alongside InProgress, so an attachment whose upload has not
        // started still blocks; any other state does not.
        if (attachment.uploadState is Attachment.UploadState.InProgress ||
            attachment.uploadState is Attachment.UploadState.Idle
        ) {
            return true
        }
    }

    return false
}

fun Message.resolveMentions(channel: Channel): Message {
    val mentions: Message
    // Text without '@' skips the member scan and returns the same instance.
    if (text.contains('@')) {
        val lowerCase = text.lowercase(Locale.ROOT)
        val mentionedIds = this.mentionedUsersIds.toMutableSet()
        val members = channel.members
        var memberName: String
        val elements = ArrayList<String>()

        for (member in members) {
            memberName = member.user.name.lowercase(Locale.ROOT)
            // Case-insensitive substring test: for a member named "Ann", the text "Hi @Ann!"
            // lowercases to "hi @ann!", which contains "@ann".
            val memberId: String? = if (lowerCase.contains("@$memberName")) {
                member.user.id
            } else {
                null
            }
            if (memberId != null) {
                elements.add(memberId)
            }
        }

        // The set union drops IDs that were already mentioned, so repeats are not added twice.
        mentions = copy(
            mentionedUsersIds = (mentionedIds + elements).toList()
        )
    } else {
        mentions = this
    }

    return mentions
}

fun Message.resolveUsers(users: Map<String, User>): Message {
    // nothing to replace when none of the referenced users is in the map
    val userIds = collectUsers().map { it.id }
    // Returns the same instance when the message references no users or none of them has a map
    // entry.
    if (userIds.isNotEmpty()) {
        if (!userIds.any { users.containsKey(it) }) return this
    } else {
        return this
    }

    val resolvedUser = users[user.id] ?: user
    val resolvedReactions = updateReactionUsers(latestReactions, users).toMutableList()
    val resolvedReplyTo = replyTo?.resolveUsers(users)
    val mentioned = updateUsers(mentionedUsers, users).toMutableList()
    val participants = updateUsers(threadParticipants, users).toMutableList()

    // When no entry matches, the copy below keeps the existing pinnedBy.
    val pinnedByUser = users[pinnedBy?.id ?: ""]

    return copy(
        mentionedUsers = mentioned,
        latestReactions = resolvedReactions,
        user = resolvedUser,
        replyTo = resolvedReplyTo,
        pinnedBy = pinnedByUser ?: pinnedBy,
        threadParticipants = participants
    )
}

fun Collection<Message>.resolveUsersInMessages(users: Map<String, User>): List<Message> {
    val resolved = ArrayList<Message>(size)
    for (item in this) {
        resolved.add(item.resolveUsers(users))
    }
    return resolved
}

fun Map<String, Message>.resolveUsersInMessageMap(users: Map<String, User>): Map<String, Message> {
    return mapValues { it.value.resolveUsers(users) }
}

/**
 * Includes reply, own-reaction and poll-vote users; duplicates are kept, and the list is only ever
 * checked for membership.
 */
fun Message.collectUsers(): List<User> {
    val plus = latestReactions.mapNotNull { it.user } +
        user +
        (replyTo?.collectUsers() ?: emptyList()) +
        mentionedUsers +
        ownReactions.mapNotNull { it.user } +
        threadParticipants +
        (pinnedBy?.let { listOf(it) } ?: emptyList())

    return plus + (poll?.votes?.mapNotNull { it.user } ?: emptyList<User>())
}

fun Message.isCreatedAfter(date: Date?): Boolean {
    // Prefers the server creation time, then the local one; the comparison is strict, so an equal
    // date returns false.
    val createdDate = createdAt ?: createdLocallyAt
    return (createdDate ?: epoch).compareTo(date ?: epoch) > 0
}
