/*
 * Stores channel query results through a DAO, keyed by a string built from the filter's hash and
 * the sorter DTO's hash. A lookup rebuilds that key from its filter and sorter, so it finds a
 * stored entry only when both hashes match those used at insert. Models become entities on insert
 * and entities become models on read, and each conversion copies the channel list.
 */
package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter

internal class QueryChannelsRepository(
    private val queryChannelsDao: QueryChannelsDao,
) : QueryChannelsDataSource {
    override suspend fun queryChannels(filter: FilterObject, sorter: QuerySorter<Channel>): QueryChannelsModel? {
        // Yields null when the DAO finds no entity for the key, since the model is built only
        // inside the let.
        return queryChannelsDao.findByKey(queryKey(filter, sorter))?.let { createModel(it) }
    }

    override suspend fun deleteAll() {
        queryChannelsDao.deleteAll()
    }

    override suspend fun insert(queryChannels: QueryChannelsModel) {
        queryChannelsDao.insert(createEntity(queryChannels))
    }

    /** Converts a [QueryChannelsModel] to a [QueryChannelsEntity] and vice versa. */
    private companion object {
        /** Builds a string key for the entity. */
        private fun queryKey(filter: FilterObject, sorter: QuerySorter<Channel>): String {
            // Joins the two hash codes with a hyphen; for example, hashes 42 and -7 give "42--7".
            return "${filter.hashCode()}-${sorter.toDto().hashCode()}"
        }

        /** Creates an entity from a [QueryChannelsModel]. */
        private fun createEntity(queryChannels: QueryChannelsModel): QueryChannelsEntity {
            return QueryChannelsEntity(
                queryKey(queryChannels.filter, queryChannels.sorter),
                queryChannels.filter,
                queryChannels.sorter,
                queryChannels.channels.toList(),
            )
        }

        /** Creates a [QueryChannelsModel] from an entity. */
        private fun createModel(queryChannels: QueryChannelsEntity): QueryChannelsModel {
            return QueryChannelsModel(queryChannels.filter, queryChannels.sorter).apply {
                // toMutableList copies the entity's channels, so later edits to the model's list
                // do not reach the entity.
                this.channels = queryChannels.channels.toMutableList()
            }
        }
    }
}
