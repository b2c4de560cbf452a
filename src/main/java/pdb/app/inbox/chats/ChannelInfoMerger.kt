/*
 * Merges per-user extra info into a channel list result, matching each chat channel to an entry by
 * the other user's id and overwriting its cover, region and mutual fields. The returned copy is
 * flagged extraInfoApplied once a map, even an empty one, has been given.
 */
package pdb.app.inbox.chats

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.chat.channels.ChatListItem
import pdb.app.inbox.InboxChatsViewModel
import unnamed.ChannelsResult
import unnamed.getOtherUser

internal suspend fun channelInfoMerger(
    result: ChannelsResult,
    extraChannelInfo: Map<String, InboxChatsViewModel.ChannelExtraInfo>?,
): ChannelsResult {
    // A null map returns the result unchanged and unflagged; an empty map flags it without
    // touching any item.
    if (extraChannelInfo == null) return result
    if (extraChannelInfo.isEmpty()) return result.copy(extraInfoApplied = true)

    // The mapping runs on Dispatchers.Default, off the caller's thread.
    val items = withContext(Dispatchers.Default) {
        result.channelItems.map { item ->
            if (item is ChatListItem.ChatChannel) {
                val user = item.channel.getOtherUser()
                val userId = user?.id
                // Only ChatChannel items whose other user has a non-empty id present in the map
                // change; all others pass through as they are.
                if (!userId.isNullOrEmpty() && extraChannelInfo[userId] != null) {
                    val info = extraChannelInfo[userId]
                    val region = info?.region
                    // A null cover falls back to rawCoverUrl, while region is always overwritten,
                    // even with null.
                    val coverUrl = info?.cover ?: item.rawCoverUrl
                    // A null or empty common list keeps the item's existing mutual value.
                    val common = info?.common?.takeIf { it.isNotEmpty() } ?: item.mutual

                    item.copy(
                        coverUrl = coverUrl,
                        region = region,
                        mutual = common,
                    )
                } else {
                    item
                }
            } else {
                item
            }
        }
    }
    return result.copy(channelItems = items, extraInfoApplied = true)
}
