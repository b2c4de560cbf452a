/*
 * Draws one friend row in a lazy list from the channel-user list, and attaches a ShareToChatAction
 * built from that user, the share link, the share content and the sheet through Modifier.onClick.
 */
package pdb.app.profilebase.shareV2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class FriendItemContent(
    private val items: List<ShareToViewModel.ShareToViewModelChannelUser>,
    private val shareLink: String,
    private val shareContent: String,
    private val sheet: ShareToSheet
) {
    @Composable
    fun LazyItemScope.friendItem(index: Int) {
        // The index must lie within items, or this lookup throws.
        val item = items[index]
        FriendItem(
            modifier = Modifier.onClick(ShareToChatAction(item,shareLink,shareContent,sheet)),
            username = item.targetUserId,
            userFace = item.targetUserCover.orEmpty()
        )
    }
}
