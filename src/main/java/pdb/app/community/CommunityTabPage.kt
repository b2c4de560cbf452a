package pdb.app.community

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.repo.community.CommunityPost
import unnamed.FeedPager
import unnamed.noRippleClickable

/**
 * One page of the community tab's pager: the feed of the page's presenter (in the order the tab's
 * pull-to-refresh picks them), loaded when the page is first shown and paged as it scrolls. A post
 * without comments shows one of [emptyCommentPrompts].
 */
@Composable
fun CommunityTabPage(page: Int, viewModel: HomeCommunityViewModel, emptyCommentPrompts: Array<String>) {
    val presenter = remember(page) {
        when (page) {
            1 -> viewModel.getFeedPresenter()
            2 -> viewModel.getActivityPresenter()
            3 -> viewModel.getBoardPresenter()
            else -> viewModel.getCommunityPresenter()
        }
    }
    FeedPager(
        modifier = Modifier.fillMaxSize(),
        presenter = presenter,
        emptyCommentPrompts = emptyCommentPrompts,
        viewModel = viewModel,
        isLoading = false,
        isScrolling = {},
        updateContentState = {},
        cacheTag = "communityTab",
    )
}

/** A post of a community feed; opening it carries [tag], the feed it was opened from. */
@Composable
internal fun FeedRow(post: CommunityPost, emptyCommentPrompt: String?, tag: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .noRippleClickable { post.id()?.let { Router.toPost(it, post.boardId(), tag) } }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(post.authorUsername(), color = colorResource(R.color.gray_02), fontSize = 12.sp)
        if (post.title().isNotEmpty()) {
            Text(post.title(), color = colorResource(R.color.gray_01), fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
        Text(post.content(), color = colorResource(R.color.gray_01), fontSize = 14.sp, maxLines = 6, overflow = TextOverflow.Ellipsis)
        val comments = post.commentCount()
        Text(
            if (comments == 0) emptyCommentPrompt.orEmpty() else comments.toString(),
            Modifier.padding(top = 4.dp),
            color = colorResource(R.color.gray_02),
            fontSize = 12.sp,
        )
    }
}
