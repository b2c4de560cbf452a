/*
 * Writes a message to three places in a fixed order: the channel's in-memory state, the
 * repository, and the channel query's message list. persist writes the local copy with the current
 * user attached, and persistResult writes it again once the server result is known.
 */
package unnamed

import io.getstream.chat.android.client.ClientState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus

class MessageUpdateHandler(
    protected val logic: LogicProvider,
    protected val clientState: ClientState
) : MessageSync {
    override suspend fun persist(message: Message) {
        // The user is attached before any write, so all three targets get the same copy.
        val message = message.withUser(clientState.user.value)
        markState(message)
        markRepository(message)
        markQuery(message)
    }


    private suspend fun MessageUpdateHandler.markState(message: Message) {
        logic.channelState(message)?.messages()?.upsert(message)
    }

    private suspend fun MessageUpdateHandler.markRepository(message: Message) {
        logic.repository().insert(message)
    }

    private suspend fun MessageUpdateHandler.markQuery(message: Message) {
        val channelQuery = logic.channelFor(message)
        channelQuery?.messages()?.upsert(message)
    }


    override suspend fun persistResult(message: Message, result: ChannelEvent) {
        // On Success the server's value, which must be a Message, replaces the local copy and is
        // marked COMPLETED. On Failure the local message carries the error.
        val message = when (result) {
            is ChannelEvent.Success -> (result.value as Message)
                .copy(syncStatus = SyncStatus.COMPLETED)

            is ChannelEvent.Failure -> message.withError(result.value)
        }
        markState(message)
        markRepository(message)
        markQuery(message)
    }

}
