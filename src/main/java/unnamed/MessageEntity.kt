package unnamed

/** A message row of the chat client's offline store, known by the message's id. */
data class MessageEntity(val id: String)

/** A stored message with the ids of its attachment rows and of its reaction rows (own and others'). */
data class MessageBundle(
    val message: MessageEntity,
    val attachmentIds: List<String>,
    val reactionIds: List<String>,
    val extraReactionIds: List<String>,
)
