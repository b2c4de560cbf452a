/*
 * Draws one direct-message row by casting the item to a MessageItem. It turns the member's
 * last-active time into a minutes value for the row, and opens the chat when the row is tapped.
 */
package pdb.app.inbox.chats

import android.text.format.DateUtils
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import pdb.app.chat.channels.ChatListItem
import unnamed.DirectChannelListItemContent
import unnamed.TimeFormatter
import unnamed.isOnlineUser
import unnamed.launchChat

@Composable
fun LazyItemScope.DirectChannelItem(channelItem: ChatListItem) {
    val dmItem = channelItem as ChatListItem.MessageItem
    
    // minutesSinceActive is -1 when isOnlineUser rejects the user. It is 0 when the item is
    // flagged online, when no last-active time exists, or when the user was active within the last
    // minute. It is a minute count when activity falls within the last hour, and -1 when it is
    // older.
    DirectChannelListItemContent(
        channelId = dmItem.key,
        avatarUrl = dmItem.avatarUrl,
        minutesSinceActive = (dmItem.member.user.lastActive?.time ?: 0L).let { time ->
            if (!isOnlineUser(dmItem.member.user)) -1
            else if (dmItem.isOnline || time <= 0 || System.currentTimeMillis() - time <= DateUtils.MINUTE_IN_MILLIS) 0
            else if (time > System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS)
                // For example, activity 30 minutes ago passes 1,800,000 ms here; activity 2 hours
                // ago falls through to -1.
                TimeFormatter.millisToMinutes((System.currentTimeMillis() - time)).toInt()
            else -1
        },
        displayName = dmItem.name2 ?: "",
        mbtiName = dmItem.mbti,
        genderIconUrl = dmItem.genderIconUrl,
        region = dmItem.region,
        extraInfo = dmItem.text,
        onClick = remember(channelItem) { {
            // The cast is redone on the remembered channelItem, so the caller must pass a
            // MessageItem.
            launchChat((channelItem as ChatListItem.MessageItem).channel,)
        }},
    )
}
