/*
 * Renders one channel row in a lazy list by unpacking a ChatChannel's fields and passing them to
 * the shared row composable. A click opens the channel's underlying chat when one exists.
 * Moderation actions are forwarded unchanged to the dispatchAction callback. The row key comes
 * from the last message text.
 */
package pdb.app.inbox.friends

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pdb.app.chat.channels.ChatListItem
import pdb.app.chat.channels.ChatListItem.ChatChannel
import pdb.app.chat.channels.ChannelActivity
import unnamed.ChannelListItemContent as ChannelItem
import unnamed.ChannelModAction as InboxChannelAction
import unnamed.ChannelStyle
import unnamed.launchChat as toChannel

internal class FriendSentChannelItem(
    private val channelItem: ChatListItem,
    private val dispatchAction: (ChatListItem, InboxChannelAction) -> Unit,
    private val onAction: (ChatListItem, InboxChannelAction) -> Unit
) {
    @Composable
    fun LazyItemScope.ChannelItemContent() {
        // Precondition: the item must be a ChatChannel, because any other ChatListItem subtype
        // makes this cast throw ClassCastException.
        val chatChannel = channelItem as ChatChannel
        val coverUrl = chatChannel.coverUrl
        val name = chatChannel.name ?: ""
        val locallyMuted = chatChannel.isMuted
        val isFileBlocked = chatChannel.isBlur
        val unreadCount = chatChannel.unreadCount
        val statusIconUrl = chatChannel.genderIconUrl
        val mbti = chatChannel.mbti
        val isMutual = chatChannel.mutual
        val sentAtMinutes = ChannelActivity.lastActiveMinutes(chatChannel)
        val badges = chatChannel.badges
        // Any channel style other than Baseline is passed on as premium.
        val showOtherChannelStyle = chatChannel.channelStyle != ChannelStyle.Baseline

        ChannelItem(
            channel = chatChannel,
            coverUrl = coverUrl,
            isUnread = isFileBlocked,
            unreadCount = unreadCount,
            isMuted = locallyMuted,
            minutesSinceActive = sentAtMinutes,
            name = name,
            relation = isMutual,
            mbti = mbti,
            genderIconUrl = statusIconUrl,
            statusEmoji = null,
            key = { getItemKey(channelItem) },
            isRequest = false,
            extraType = null,
            lastActiveTime = chatChannel.lastActiveTime,
            yourMoveAccessLevel = false,
            yourMoveType = null,
            badges = badges,
            isPremium = showOtherChannelStyle,
            onClick = { item -> onChannelClick(item) },
            dispatchModAction = { item, action -> dispatchChannelAction(dispatchAction, item, action) },
            onYourMoveClick = { _, _ -> },
        )
    }


    private fun getItemKey(channelItem: ChatListItem): String {
        // The key is the last message text, or an empty string when there is none, so rows with no
        // last message all get the same key.
        return (channelItem as ChatChannel).lastMessage ?: ""
    }

    private fun onChannelClick(channelItem: ChatListItem) {
        (channelItem as? ChatChannel)?.channel?.also { baseChannel ->
            toChannel(baseChannel)
        }
    }

    private fun dispatchChannelAction(
        dispatchAction: (ChatListItem, InboxChannelAction) -> Unit,
        channelItem: ChatListItem,
        action: InboxChannelAction
    ) {
        dispatchAction(channelItem, action)
    }

}
