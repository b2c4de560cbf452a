/*
 * Stores chat messages locally, inserting every user collected from a message before inserting the
 * message itself.
 */
package unnamed

import io.getstream.chat.android.client.ClientState
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus

class MessageSyncer(
        private val userRepository: UserRepository,
        private val messageRepository: ChatRepository,
        private val clientState: ClientState,
) : MessageSync {
    suspend fun syncMessage(message: Message) {
        val users = message.collectUsers()
        userRepository.insertUsers(users)
        messageRepository.insertMessage(message)
    }

    /**
     * Attaches the current value of clientState.user to the message before storing it.
     */
    override suspend fun persist(message: Message) {
        syncMessage(message.withUser(clientState.user.value))
    }

    override suspend fun persistResult(message: Message, event: ChannelEvent) {
        // On success, the event's value replaces the local message and is marked COMPLETED. On
        // failure, the local message is stored with the error attached.
        val messageComplete = when (event) {
            is ChannelEvent.Success -> (event.value as Message).copy(syncStatus = SyncStatus.COMPLETED)
            is ChannelEvent.Failure -> message.withError(event.value)
        }
        syncMessage(messageComplete)
    }
}
