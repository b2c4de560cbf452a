package unnamed

import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySorter
import io.getstream.chat.android.state.ChannelsStateData
import kotlinx.coroutines.flow.StateFlow

/** What a channel-list query shows (the state plugin's query state): its query, its channels and its loading flags. */
interface QueryChannelsState {
    val filter: FilterObject
    val sort: QuerySorter<Channel>

    /** How the query's channel list takes chat events; null for the default. */
    var queryConfig: ChannelQueryFactory?
    val currentRequest: StateFlow<QueryChannelsRequest?>
    val nextPageRequest: StateFlow<QueryChannelsRequest?>
    val loading: StateFlow<Boolean>
    val loadingMore: StateFlow<Boolean>
    val refreshingFlow: StateFlow<Boolean>
    val endOfChannelsFlow: StateFlow<Boolean>
    val channelsFlow: StateFlow<List<Channel>?>
    val channelsStateData: StateFlow<ChannelsStateData>
}

/** The query (filter and order) of a channel list. */
data class ChannelQuerySpec(val filter: FilterObject, val sort: QuerySorter<Channel>)
