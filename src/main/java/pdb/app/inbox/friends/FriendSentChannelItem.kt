package pdb.app.inbox.friends

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pdb.app.chat.channels.ChatListItem
import pdb.app.chat.channels.ChatListItem.ChatChannel
import pdb.app.chat.channels.ChannelActivity
import unnamed.ChannelItem
import unnamed.ChannelStyle
import unnamed.InboxChannelAction
import unnamed.toChannel

internal class FriendSentChannelItem(
    private val channelItem: ChatListItem,
    private val dispatchAction: (ChatListItem, InboxChannelAction) -> Unit,
    private val onAction: (ChatListItem, InboxChannelAction) -> Unit
) {
    @Composable
    fun LazyItemScope.ChannelItemContent() {
        // Unchecked cast: any ChatListItem other than ChatChannel throws ClassCastException here.
        val chatChannel = channelItem as ChatChannel
        val coverUrl = chatChannel.coverUrl
        val name = chatChannel.name ?: ""
        val locallyMuted = chatChannel.isMuted
        val isFileBlocked = chatChannel.isBlurEnabled
        val unreadCount = chatChannel.unreadCount
        val statusIconUrl = chatChannel.statusIconUrl
        val mbti = chatChannel.mbti
        val isMutual = chatChannel.isMutual
        val sentAtMinutes = ChannelActivity.lastActiveMinutes(chatChannel)
        val badges = chatChannel.badges
        val showOtherChannelStyle = chatChannel.channelStyle != ChannelStyle.Baseline

        ChannelItem(
            channel = chatChannel,
            coverUrl = coverUrl,
            isFileBlocked = isFileBlocked,
            unreadCount = unreadCount,
            locallyMuted = locallyMuted,
            sentAtMinutes = sentAtMinutes,
            name = name,
            isMutual = isMutual,
            mbti = mbti,
            iconUrl = statusIconUrl,
            subtitle = null,
            itemKey = { getItemKey(channelItem) },
            trailingContent = null,
            badges = badges,
            showOtherChannelStyle = showOtherChannelStyle,
            onChannelClick = { item -> onChannelClick(item) },
            dispatchAction = { item, action -> dispatchChannelAction(dispatchAction, item, action) },
            onAction = onAction
        )
    }


    private fun getItemKey(channelItem: ChatListItem): String {
        return (channelItem as ChatChannel).lastMessageInlined
    }

    /**
     * Safe cast: a non-channel item or a null base channel makes the click a no-op.
     */
    private fun onChannelClick(channelItem: ChatListItem) {
        (channelItem as? ChatChannel)?.somBaseChannel?.also { baseChannel ->
            toChannel(baseChannel)
        }
    }

    /**
     * Only forwards to the given callback; the action reaches dispatchAction unchanged.
     */
    private fun dispatchChannelAction(
        dispatchAction: (ChatListItem, InboxChannelAction) -> Unit,
        channelItem: ChatListItem,
        action: InboxChannelAction
    ) {
        dispatchAction(channelItem, action)
    }

}
