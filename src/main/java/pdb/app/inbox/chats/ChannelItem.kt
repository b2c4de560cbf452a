/*
 * Draws one group-channel row in the chats list by casting the list item to a ChatChannel and
 * mapping its fields onto ChannelListItemContent. Tapping a row opens that chat. Moderation
 * actions go to the tab's inboxChatsViewModel, and a delete also logs an analytics event.
 */
package pdb.app.inbox.chats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pdb.app.chat.channels.ChatListItem
import pdb.app.chat.channels.ChannelActivity
import unnamed.AnalyticsTracker
import unnamed.ChannelListItemContent
import unnamed.ChannelModAction
import unnamed.ChannelStyle
import unnamed.isLivestreamWithGroupId
import unnamed.launchChat

@Composable
fun LazyItemScope.ChannelItem(channelItem: ChatListItem, homeFragment: HomeChatsV2Tab) {
    // The caller must pass a ChatChannel, because any other ChatListItem subtype makes this cast
    // throw.
    val channel = (channelItem as ChatListItem.ChatChannel)
    
    // A missing display name shows as an empty string. Any channel style other than Baseline
    // counts as premium. The key lambda is remembered per channelItem and reads lastMessage only
    // when it is invoked.
    ChannelListItemContent(
        channel,
        coverUrl = channel.coverUrl,
        isUnread = channel.isBlur,
        unreadCount = channel.unreadCount,
        isMuted = channel.isMuted,
        minutesSinceActive = ChannelActivity.lastActiveMinutes(channel),
        name = channel.displayName ?: "",
        genderIconUrl = channel.genderIconUrl,
        mbti = channel.mbti,
        statusEmoji = null,
        isRequest = isLivestreamWithGroupId(channel.channel),
        extraType = channel.extraTypeEmoji,
        relation = channel.shareLink?.indicator,
        lastActiveTime = channel.lastActiveTime,
        badges = channel.badges,
        yourMoveAccessLevel = channel.yourMove,
        yourMoveType = channel.yourMoveType,
        isPremium = channel.channelStyle != ChannelStyle.Baseline,
        key = remember(channelItem) { { channel.lastMessage } },
        onClick = remember {{ item: ChatListItem ->
            val chatChannel = item as? ChatListItem.ChatChannel
            // Items that are not a ChatChannel are ignored here rather than cast.
            if (chatChannel != null) {
                launchChat(chatChannel.channel, chatChannel.yourMove)
            }
        }},
        onYourMoveClick = remember {{ _, _ -> }},
        dispatchModAction = remember(homeFragment) {{ channelItem: ChatListItem, action: ChannelModAction ->
            val vm = homeFragment.inboxChatsViewModel
            // The view model and context are looked up when an action fires, not at composition
            // time.
            val context = homeFragment.requireContext()
            vm.performAction(context, action, channelItem as ChatListItem.ChatChannel)
            // Only Delete is tracked, and only after performAction has returned.
            if (action == ChannelModAction.Delete) {
                AnalyticsTracker.track("friendChannelDelete")
            }
        }},
    )
    
}
