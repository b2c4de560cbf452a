/*
 * Message storage interface whose default methods split large id lists into chunks of 999 and
 * combine the abstract queries. deleteMessages removes unsynced entities first, then message rows
 * in chunks, then the attachments and reactions whose ids each bundle carries.
 */
package unnamed

import io.getstream.chat.android.models.SyncStatus
import java.util.Date

interface MessageDao {

    suspend fun selectIdsInChunks(ids: List<String>): List<String> {
        // Chunks of 999 keep each query's id list within a bound, and results are concatenated in
        // chunk order, e.g. 2000 ids give three queries of 999, 999 and 2.
        return ids.chunked(999).flatMap { selectSyncedIds(it) }
    }

    suspend fun getAllIds(): List<String>

    suspend fun selectIdsByChannel(channelId: String): List<String>

    suspend fun selectIdsBefore(channelId: String, date: Date): List<String>

    suspend fun deleteByChannel(channelId: String)

    suspend fun deleteAttachments(ids: List<String>)

    suspend fun updateMessageId(oldId: String, newId: String)

    suspend fun updateSyncStatus(id: String, status: Int)

    suspend fun updateSyncStatusBefore(channelId: String, status: Int, date: Date)

    suspend fun selectSyncStatus(id: String): Int

    suspend fun updateStatusUntil(
        channelId: String,
        status: Int,
        date: Date,
    )

    suspend fun deleteMessages(messages: List<MessageBundle>) {
        deleteUnsynced(
            messages.map { it.message }
        )
        deleteInChunks(messages.map { it.message.id })
        deleteAttachments(messages.flatMap { it.attachmentIds })
        deleteReactions(messages.flatMap { it.reactionIds + it.extraReactionIds })
    }

    suspend fun deleteUntil(
        channelId: String,
        status: Int,
        date: Date,
    )

    suspend fun deleteReactions(ids: List<String>)

    fun deleteChunk(ids: List<String>)

    fun deleteInChunks(messageIds: List<String>) {
        // Each chunk is deleted in turn with no transaction here, so a failure partway leaves
        // earlier chunks already deleted.
        messageIds.chunked(999)
            .forEach { deleteChunk(it) }
    }

    suspend fun selectSyncedIds(ids: List<String>): List<String>

    suspend fun selectIdsBySyncStatus(syncStatus: SyncStatus, limit: Int = -1): List<String>

    suspend fun updateSyncedBefore(channelId: String, status: Int, date: Date)

    suspend fun selectExistingIds(messages: List<MessageEntity>): List<Long>

    suspend fun deleteOlderThan(channelId: String, status: Int)

    fun deleteEntity(message: MessageEntity)

    suspend fun deleteUnsynced(messages: List<MessageEntity>) {
        // Relies on the returned list lining up by index with messages; each -1 entry selects the
        // message at that index for deleteEntity.
        selectExistingIds(messages).mapIndexedNotNull { index, it ->
            if (it == -1L) messages[index] else null
        }.forEach { deleteEntity(it) }
    }
}
