/*
 * Runs one chat search for a SearchChatReq and returns the rows to show. When msgElseChannel is
 * false it queries channels matching the keyword and turns those with at least two members into
 * channel items. When it is true it searches message text and turns each message whose channel the
 * view model can resolve into a message item. A failed Stream call is rethrown as an exception, so
 * callers must handle errors.
 */
package pdb.app.inbox

import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SearchMessagesResult
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.models.querysort.QuerySortByReflection
import pdb.app.chat.channels.ChatListItem
import pdb.app.inbox.InboxChatsViewModel.SearchChatReq
import pdb.app.repo.analysis.UserRoleBadge
import unnamed.ChatManager
import unnamed.ChannelEvent
import unnamed.UserUtils
import unnamed.asException
import unnamed.getPersonalityType
import unnamed.isOnlineUser
import unnamed.channelFilterFor
import unnamed.newQueryOptions

class ChannelSearchLoader(
    private val req: SearchChatReq,
    private val model: InboxChatsViewModel
) {
    @JvmName("invoke")
    suspend operator fun invoke(): List<ChatListItem> {
        val result: MutableList<ChatListItem> = ArrayList<ChatListItem>()
        if (!req.msgElseChannel) {
            var initClientDefault = ChatManager.initClientDefault()
            // Asks for up to 30 channels sorted by member name, descending, each with only its
            // latest message and at most two members; two members are enough for the membership
            // check below.
            var response3 = initClientDefault.queryChannels(
                QueryChannelsRequest(
                    channelFilterFor(req.keyword),
                    limit = 30,
                    querySort = QuerySortByReflection<Channel>().desc("member.name", Channel::class),
                    messageLimit = 1,
                    memberLimit = 2
                )
            ).await()
            // Any non-success event ends the search by throwing its failure, so no partial list is
            // returned.
            if (response3 !is ChannelEvent.Success) {
                throw response3.failureValue()!!.asException()
            }
            val channels = response3.successValue()!! as Iterable<Channel>
            // Channels with fewer than two loaded members, for example one holding only a single
            // member, are dropped before conversion.
            result.addAll(
                channels.asSequence()
                    .filter(HasMultipleMembers::hasMultipleMembers)
                    .map(ChannelToItem::toChannelItem)
                    .toList()
            )
        } else {
            val initClientDefault2 = ChatManager.initClientDefault()
            // Matches the keyword against message text with autocomplete and orders hits newest
            // first by created_at.
            val response4 = initClientDefault2.searchMessages(
                newQueryOptions(),
                Filters.autocomplete("text", req.keyword),
                sort = QuerySortByField<Message>().desc("created_at")
            ).await()
            if (response4 !is ChannelEvent.Success) {
                throw response4.failureValue()!!.asException()
            }
            val messages: List<Message> = (response4.successValue()!! as SearchMessagesResult).messages
            val allowed: MutableCollection<ChatListItem> = ArrayList<ChatListItem>()
            for (element in messages) {
                val channel: Channel? = with(model) { element.toChannel() }
                // Messages whose channel cannot be resolved are skipped
                val item = if (channel != null)
                    // The avatar is passed only when non-empty, and the badge list holds a single
                    // TYPE_MODE badge for users with a role badge, otherwise null.
                    ChatListItem.MessageItem(
                        element,
                        channel.name,
                        channel.image,
                        channel,
                        element.user.image.takeIf { it.isNotEmpty() },
                        isOnlineUser(element.user),
                        if (UserUtils.hasRoleBadge(element.user)) listOf(UserRoleBadge(UserRoleBadge.TYPE_MODE, null)) else null,
                        getPersonalityType(element.user),
                        UserUtils.regionOf(element.user)
                    )
                else null
                if (item != null) {
                    allowed.add(item)
                }
            }
            result.addAll(allowed)
        }
        return result
    }

}
