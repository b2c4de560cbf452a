package unnamed

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.querysort.QuerySorter

/** The paging of a channel-list query: its order, which channels, and how much of each. */
data class ChannelQueryPagination(
    val sort: QuerySorter<Channel>,
    val channelOffset: Int,
    val channelLimit: Int,
    val messageLimit: Int,
    val memberLimit: Int,
) {
    fun toPaginationRequest(): ChannelPaginationRequest =
        ChannelPaginationRequest(messageLimit, memberLimit, channelOffset, channelLimit, sort)
}

/** How much of each channel a query loads (its messages and members), and which channels. */
data class ChannelPaginationRequest(
    val messageLimit: Int,
    val memberLimit: Int,
    val channelOffset: Int,
    val channelLimit: Int,
    val sort: QuerySorter<Channel>,
)
