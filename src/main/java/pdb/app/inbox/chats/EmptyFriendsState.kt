/*
 * Shows the placeholder for an empty friends list, using localized title, description and button
 * text. The height is converted from pixels to dp, and the button routes to the home screen.
 */
package pdb.app.inbox.chats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pdb.app.base.router.Router
import pdb.app.wording.R
import unnamed.ChannelsResult
import unnamed.EmptyFriendsContent
import unnamed.pxToDp

@Composable
fun LazyItemScope.EmptyFriendsState(
    channelsResult: ChannelsResult?,
    heightPx: Float,
) {
    // When channelsResult is null, loadState is passed as null.
    EmptyFriendsContent(
        modifier = Modifier,
        loadState = channelsResult?.loadState,
        friendsContentTitle = stringResource(R.string.empty_friends_title),
        friendsContentDescription = stringResource(R.string.empty_friends_desc),
        friendsContentCta = stringResource(R.string.empty_chat_button),
        heightDp = heightPx.pxToDp(),
        actionCta = remember { {
            Router.toHome(600)
        }},
    )
}
