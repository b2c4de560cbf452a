package unnamed

import java.util.Date

/** The chat client's sync state of a user: the channels it watches and when it last synced. */
data class SyncState(
    val userId: String,
    val activeChannelIds: List<String> = emptyList(),
    val lastSyncedAt: Date? = null,
    val markedAllReadAt: Date? = null,
)

/** The stored row of a [SyncState] in the chat client's offline store, keyed by the user's id. */
data class SyncStateEntity(
    val userId: String,
    val activeChannelIds: List<String>,
    val lastSyncedAt: Date?,
    val markedAllReadAt: Date?,
)

fun SyncStateEntity.toDomain(): SyncState = SyncState(userId, activeChannelIds, lastSyncedAt, markedAllReadAt)

fun SyncState.toEntity(): SyncStateEntity = SyncStateEntity(userId, activeChannelIds, lastSyncedAt, markedAllReadAt)

/** The offline store's table of sync states. */
interface SyncStateDao {
    suspend fun getSyncState(userId: String): SyncStateEntity?

    suspend fun upsert(entity: SyncStateEntity)

    suspend fun clear()
}

/** Where the chat client keeps its sync state between runs. */
interface SyncStateRepository {
    suspend fun getSyncState(userId: String): SyncState?

    suspend fun saveSyncState(syncState: SyncState)

    suspend fun clearSyncState()
}
