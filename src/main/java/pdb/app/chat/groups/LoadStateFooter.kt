/*
 * Shows a footer for a paged list of group chats, chosen from the refresh load state alone: a gray
 * loading view while loading, an error view whose action retries the failed load, and an empty
 * view only when loading has finished with no items.
 */
package pdb.app.chat.groups

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import pdb.app.base.R.color
import unnamed.GroupChatItem
import unnamed.emptyView
import unnamed.errorView
import unnamed.loadingView

internal class LoadStateFooter(
    private val items: LazyPagingItems<GroupChatItem>
) {
    private fun LazyPagingItems<GroupChatItem>.retryLoad() = retry()

    @Composable
    fun LazyItemScope.LoadStateContent() {
        // Append and prepend states are not read, so a failed or ongoing next-page load shows
        // nothing here.
        when (val loadState = items.loadState.refresh) {
            is LoadState.Loading -> {
                loadingView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    color = colorResource(color.gray_01))
            }
            is LoadState.Error -> {
                errorView(modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)) {
                    items.retryLoad()
                }
            }
            is LoadState.NotLoading -> {
                // With one or more items loaded, this branch draws nothing.
                if (items.itemCount == 0) {
                    emptyView(modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp))
                }
            }
        }
    }
}
