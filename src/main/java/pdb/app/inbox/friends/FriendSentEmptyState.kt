/*
 * Shows an empty-requests placeholder in a lazy list item when the channels' load state reports an
 * empty state. The placeholder expands in and slides out. Its title, description and button text
 * come from string resources, and its height is taken from the enclosing BoxWithConstraints'
 * maximum height. Its button routes to home.
 */
package pdb.app.inbox.friends

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pdb.app.base.router.Router
import pdb.app.wording.R
import unnamed.ChannelsResult as ReceivedChatItems
import unnamed.emptyView as CreateChatEmptyState
import unnamed.isEmptyState

internal class FriendSentEmptyState(
    private val channels: ReceivedChatItems?,
    private val boxWithConstraintsScope: BoxWithConstraintsScope
) {
    @Composable
    fun LazyItemScope.AnimatedEmptyItem() {
        val loadState = channels?.loadState

        // A null channels result and a null load state both give false, which hides the
        // placeholder.
        val isEmptyState = channels?.let {
            loadState?.isEmptyState() == true
        } ?: false
        AnimatedVisibility(
            visible = isEmptyState,
            modifier = Modifier.fillMaxWidth(),
            enter = expandVertically(),
            exit = slideOutVertically(),
        ) {
            // This is the same load state the visibility check used; it is passed down so the
            // placeholder can render from it.
            val emptyState = channels?.loadState
            val emptyRequestsTitle = stringResource(R.string.empty_requests_title)
            val emptyRequestsDescription = stringResource(R.string.empty_requests_desc)
            val emptyChatButton = stringResource(R.string.empty_chat_button)
            CreateChatEmptyState(
                modifier = Modifier,
                emptyState = emptyState,
                emptyRequestsTitle = emptyRequestsTitle,
                emptyRequestsDescription = emptyRequestsDescription,
                emptyChatButton = emptyChatButton,
                containerHeight = boxWithConstraintsScope.maxHeight
            ) {
                Router.toHome(
                    600
                )
            }
        }
    }

}
