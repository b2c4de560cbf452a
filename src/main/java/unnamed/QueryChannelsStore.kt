package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter

/** A channel query of the chat client's offline store: its filter and sort, and the cids it found. */
class QueryChannelsModel(
    val filter: FilterObject,
    val sorter: QuerySorter<Channel>,
) {
    var channels: MutableList<String> = mutableListOf()
}

/** The stored row of a [QueryChannelsModel], under the key made of its filter and sort. */
data class QueryChannelsEntity(
    val id: String,
    val filter: FilterObject,
    val sorter: QuerySorter<Channel>,
    val channels: List<String>,
)

/** The offline store's table of channel queries. */
interface QueryChannelsDao {
    suspend fun findByKey(id: String): QueryChannelsEntity?

    suspend fun deleteAll()

    suspend fun insert(entity: QueryChannelsEntity)
}

/** Where the chat client keeps its channel queries between runs. */
interface QueryChannelsDataSource {
    suspend fun queryChannels(filter: FilterObject, sorter: QuerySorter<Channel>): QueryChannelsModel?

    suspend fun deleteAll()

    suspend fun insert(queryChannels: QueryChannelsModel)
}
