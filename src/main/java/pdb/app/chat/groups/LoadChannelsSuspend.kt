/*
 * Runs one channel query for the request's keyword and turns the matching channels into group-info
 * items. The filter comes from channelFilterFor, and the query is awaited in a suspend call.
 * Channels that show fewer than two members are dropped, and each remaining channel is wrapped by
 * ChannelToItemMapper.
 */
package pdb.app.chat.groups

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.querysort.QuerySortByReflection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import unnamed.ChannelEvent
import unnamed.ChatManager
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import unnamed.asException
import unnamed.channelFilterFor

class LoadChannelsSuspend(
    private val req: ManageGroupInfoViewModel.SearchRequest,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<ManageGroupInfoViewModel.ChannelMember> {
        val client = ChatManager.initClientDefault()
        val filter = channelFilterFor(req.keyword)
        // Results are sorted descending by the "member.name" field of Channel.
        val sort: QuerySortByReflection<Channel> = QuerySortByReflection<Channel>().desc("member.name", Channel::class)
        // At most 30 channels come back, each with at most one message and two members, which is
        // enough for the two-member check below.
        val result = client.queryChannels(
            QueryChannelsRequest(filter, limit = 30, querySort = sort, messageLimit = 1, memberLimit = 2)
        ).await()
        // Any result other than Success is thrown as an exception, so callers get either a list or
        // a throw.
        val channels = when (result) {
            is ChannelEvent.Success -> @Suppress("UNCHECKED_CAST") (result.value as List<Channel>)
            else -> throw result.failureValue()!!.asException()
        }
        // The sequence filters and maps lazily, then builds a single list.
        return channels
            .asSequence()
            .filter(MultiMemberChannelPredicate)
            .map(ChannelToItemMapper)
            .toList()
    }
}

/** The user's chats with another member whose name matches the request's keyword. */
suspend fun loadChannelsSuspend(req: ManageGroupInfoViewModel.SearchRequest) = coroutineScope { LoadChannelsSuspend(req)(this) }
