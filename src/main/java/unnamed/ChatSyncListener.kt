package unnamed

import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.SyncStatus
import java.util.Date

/**
 * What the chat client's offline sync is told of (`NoOpChatListener`'s `ChatEventListener`): a
 * truncated channel, a recovered connection, changed reactions and sync states, reconnects, typing.
 */
interface ChatSyncListener {
    suspend fun onChannelTruncated(type: String, id: String, truncatedAt: Date?)

    suspend fun onConnectionRecovered()

    suspend fun onReactionDeleted(reaction: Reaction)

    suspend fun onReactionUpdated(reaction: Reaction)

    suspend fun onSyncStatusChanged(syncStatus: SyncStatus): Any

    suspend fun onReconnect(attempt: Int): Any?

    suspend fun onUserTyping(type: String, id: String, userId: String): Any?
}
