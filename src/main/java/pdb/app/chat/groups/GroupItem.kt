package pdb.app.chat.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.paging.compose.LazyPagingItems
import pdb.app.base.R.color
import unnamed.GroupChatItem
import unnamed.groupChannelListItemContent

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
        // isRead is always false, as these are recommended groups shown to the user. A tap on the
        // row calls the router callback, and the add button calls the join callback.
        groupChannelListItemContent(
            modifier = Modifier.background(colorResource(color.content_bg)),
            title = item.title(),
            subTitle = item.subtitle(),
            iconUrl = item.avatar(),
            onItemClickListener = { onRequestRouter(item) },
            onAddGroupClickListener = { onRequestJoin(item) },
            tags = item.tags(),
            isRead = false,
            isPinned = item.isPinned(),
            desc = item.description(),
            memberCount = item.count()
        )
    }
}
