package unnamed

import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Filters
import pdb.app.common.UserContext

/*
 * The chat lists of the inbox as channel queries of [userId]'s channels, by the kind kept in the
 * channel's "chatType" extra (see ChannelUtil): "friend", "request", "expired", "instant".
 */

private fun mine(userId: String): FilterObject = Filters.`in`("members", listOf(userId))

/** One-to-one chats between friends: not a group, not a request, not expired, not an instant chat. */
fun friendsFilter(userId: String): FilterObject = Filters.and(
    mine(userId),
    Filters.ne("type", CHANNEL_TYPE_GROUP),
    Filters.ne("chatType", "request"),
    Filters.ne("chatType", "expired"),
    Filters.ne("chatType", "instant"),
)

/** Chat requests others sent to the user. */
fun requestsFilter(userId: String): FilterObject = Filters.and(
    mine(userId),
    Filters.eq("chatType", "request"),
    Filters.ne("created_by_id", userId),
)

/** Chat requests the user sent. */
fun sentFilter(userId: String): FilterObject = Filters.and(
    mine(userId),
    Filters.eq("chatType", "request"),
    Filters.eq("created_by_id", userId),
)

/** Every chat of the user's, whatever its kind. */
fun inboxFilter(userId: String): FilterObject = mine(userId)

/** The chats the user is talking in: friends' chats and groups, without requests and expired chats. */
fun recentFilter(userId: String): FilterObject = Filters.and(
    mine(userId),
    Filters.ne("chatType", "request"),
    Filters.ne("chatType", "expired"),
)

/** The chats a link can be shared to: friends' one-to-one chats and the user's group chats. */
fun createFriendOrLivestreamFilter(userId: String): FilterObject = Filters.or(
    friendsFilter(userId),
    Filters.and(mine(userId), Filters.eq("type", CHANNEL_TYPE_GROUP)),
)

/** The chat search: the user's chats with a member whose name has a word starting with [keyword]. */
fun channelFilterFor(keyword: String): FilterObject =
    Filters.and(mine(UserContext.currentUserId()), Filters.autocomplete("member.name", keyword))

/** The chats whose messages the message search looks through: all of the user's. */
fun newQueryOptions(): FilterObject = mine(UserContext.currentUserId())
