package unnamed

import io.getstream.chat.android.models.User

// The rows of a message's reactions (MessageExtensionsKt.toReactionItems): each row a reacting
// user followed by their reactions' emojis.

/** The user who reacted, leading a row. */
data class ReactionUserItem(val user: User) : ReactionItem

/**
 * One reaction emoji: its [type], the app's picture for it ([reaction], null for a type the app
 * doesn't know), whether it plays its animation, and a [key] unique to the message and type.
 */
data class ReactionEmojiItem(
    val type: String,
    val reaction: LocalReaction?,
    val animate: Boolean,
    val key: String,
) : ReactionItem {
    companion object {
        @JvmStatic
        fun create(type: String, reactionMap: Map<String, LocalReaction>, animate: Boolean, key: String): ReactionEmojiItem =
            ReactionEmojiItem(type, reactionMap[type], animate, key)
    }
}

/** A row of reaction items. */
data class ReactionRow(val items: List<ReactionItem>)
