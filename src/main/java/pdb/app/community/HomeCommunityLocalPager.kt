package pdb.app.community

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import pdb.app.common.UserContext
import pdb.app.repo.community.CommunityPost
import unnamed.FeedLoader
import unnamed.FeedPager

/** The community tab's local page: the region feed, as the other feed pagers show theirs. */
class HomeCommunityLocalPager : AbsFeedPager() {

    override val presenter: FeedLoader
        get() = viewModel.getBoardPresenter()

    override fun createContent(): @Composable () -> Unit = {
        val context = LocalContext.current
        FeedPager(
            modifier = Modifier.fillMaxSize(),
            presenter = presenter,
            emptyCommentPrompts = CommunityPost.Companion.getEmptyCommentPrompts(context),
            viewModel = viewModel,
            isLoading = loadingState.collectAsState().value,
            isScrolling = { publishScrollState(it) },
            updateContentState = { childScrollUp = it },
            cacheTag = "localFeed",
        )
    }

    override fun onRefresh() {
        presenter.reset()
        viewModel.getBoardPresenter().reload(viewModel.viewModelScope, UserContext.currentUserId(), true)
    }

    // Tells the parent fragment whether the feed list is scrolling, as the other pagers do.
    private fun publishScrollState(isScrolling: Boolean) {
        if (isAdded) {
            parentFragmentManager.setFragmentResult("ListScrolling", Bundle().apply { putBoolean("isScrolling", isScrolling) })
        }
    }
}
