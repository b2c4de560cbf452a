/*
 * Click handler for a friend row: it records an analytics event, asks Router to open the chat for
 * the chosen channel with the share link and content attached, then closes the share sheet.
 */
package pdb.app.profilebase.shareV2

import pdb.app.base.router.Router

class ShareToChatAction(
    private val channel: ShareToViewModel.ShareToViewModelChannelUser,
    private val shareLink: String,
    private val shareContent: String,
    private val sheet: ShareToSheet
) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.track("shareSheetFriendsClick")
        Router.toChat(
            channel.channelType,
            channel.channelId,
            channel.targetUsername,
            cover = channel.targetUserCover,
            userId = channel.targetUserId,
            shareLink = shareLink,
            shareContent = shareContent,
            flags = 268435456
        )
        // This runs only after Router.toChat returns, so the sheet stays open until navigation has
        // been requested.
        sheet.dismissAllowingStateLoss()
    }
}
