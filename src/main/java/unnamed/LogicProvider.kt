package unnamed

import io.getstream.chat.android.models.Message

/**
 * The state plugin's logic as the message updates reach it: the loaded state of the message's
 * channel, the channel query showing it, and the offline store.
 */
interface LogicProvider {
    /** The loaded state of the message's channel, null while none is loaded. */
    fun channelState(message: Message): ChannelMessages?

    /** The channel query that shows the message's channel, null when none does. */
    fun channelFor(message: Message): ChannelMessages?

    fun repository(): MessageStore
}

/** A channel's messages as loaded: null until they are. */
interface ChannelMessages {
    fun messages(): MessageList?
}

/** Loaded messages, where a message replaces the one with its id or is added. */
interface MessageList {
    fun upsert(message: Message)
}

/** The offline store's messages. */
interface MessageStore {
    suspend fun insert(message: Message)
}

/** What keeps a message sent or edited by the user: the message, then the server's answer to it. */
interface MessageSync {
    suspend fun persist(message: Message)

    suspend fun persistResult(message: Message, result: ChannelEvent)
}
