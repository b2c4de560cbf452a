package pdb.app.chat.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.paging.compose.LazyPagingItems
import pdb.app.base.R.color
import unnamed.GroupChatItem
import unnamed.GroupChannelListItem

internal class GroupItem(
    private val items: LazyPagingItems<GroupChatItem>,
    private val onRequestJoin: (GroupChatItem) -> Unit,
    private val onRequestRouter: (GroupChatItem) -> Unit
) {
    @Composable
    fun LazyItemScope.RenderGroupItem(index: Int) {
        // Non-null assertion: placeholders are assumed off, so every index under itemCount must
        // hold a loaded item. Indexing also starts the next page load as the list nears the end.
        val item = items[index]!!
        // No unread badge, as these are recommended groups shown to the user. A tap on the row
        // calls the router callback, and the add button calls the join callback.
        GroupChannelListItem(
            modifier = Modifier.background(colorResource(color.content_bg)),
            title = item.name,
            subtitle = item.nameNoti,
            imageModel = item.imageURL,
            onClick = { onRequestRouter(item) },
            onJoinClick = { onRequestJoin(item) },
            tags = item.labels,
            showBadge = false,
            rankingText = item.overlayText,
            rankingColor = item.overlayColor,
        )
    }
}
