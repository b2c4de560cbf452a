package unnamed

/** The Stream chat offline store's threads (`ThreadDao`'s table), by parent message id and by channel. */
interface ThreadRepository {
    suspend fun deleteByCid(cid: String)

    suspend fun deleteAll()

    suspend fun insert(entity: ThreadEntity)

    suspend fun insertAll(entities: List<ThreadEntity>)

    suspend fun getByParentMessageId(parentMessageId: String): ThreadEntity?

    suspend fun getByParentMessageIds(parentMessageIds: Collection<String>): List<ThreadEntity>
}
