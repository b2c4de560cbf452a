package unnamed

class SyncStateRepositoryImpl(private val syncStateDao: SyncStateDao) : SyncStateRepository {

    override suspend fun getSyncState(userId: String): SyncState? {
        val syncStateEntity = syncStateDao.getSyncState(userId)
        // This returns null when the DAO has no entry for userId.
        return syncStateEntity?.toDomain()
    }

    override suspend fun saveSyncState(syncState: SyncState) {
        val syncStateEntity = syncState.toEntity()
        syncStateDao.upsert(syncStateEntity)
    }

    override suspend fun clearSyncState() {
        syncStateDao.clear()
    }
}
