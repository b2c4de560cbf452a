/*
 * Shows a premium banner in a lazy list item. It slides the banner in vertically when the received
 * channel list has at least one entry, and slides it out when that list is empty.
 */
package pdb.app.inbox.friends

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import pdb.app.repo.user.PremiumBannerData
import unnamed.PremiumBanner
import unnamed.ChannelsResult as ReceivedChatItems
import unnamed.PremiumBannerType as PremiumBannerSource

internal class FriendReceivedBannerItem(
    private val channels: ReceivedChatItems?,
    private val data: PremiumBannerData,
) {
    @Composable
    fun LazyItemScope.ReceivedItemContent() {
        val receivedChannels = channels?.channelItems
        // A null result and a null item list both count as empty, so the banner stays hidden until
        // items arrive.
        val isNotEmpty = receivedChannels?.isNotEmpty() == true
        AnimatedVisibility(
            visible = isNotEmpty,
            enter = slideInVertically(),
            exit = slideOutVertically(),
        ) {
            PremiumBanner(
                data = data,
                type = PremiumBannerSource.RequestChat
            )
        }
    }

}
