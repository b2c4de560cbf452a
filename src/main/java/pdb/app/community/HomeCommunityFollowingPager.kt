/*
 * Shows a community post feed as a Compose list driven by the FeedLoader that viewModel hands out.
 * The first load starts in onViewCreated. Pull-to-refresh resets the loader and then reloads it.
 * ListLoad and the footer's retry ask for more without a reset. Screen collects the loader's
 * uiStateFlow and rebuilds the rows from the CommunityPost entries. Votes, menus, comments and
 * sharing are passed on to viewModel, Router and bottom sheets. Scroll activity is reported to the
 * parent fragment manager as a fragment result, and the older FeedsAdapter child-click callback
 * toggles votes through the same viewModel methods.
 */
package pdb.app.community

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import lab.dooze.translator.TranslatorSheet
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.common.R as CommonR
import pdb.app.common.UserContext
import pdb.app.compose.ListLoad
import pdb.app.network.UserConfigs
import pdb.app.profilebase.FeedsAdapter
import pdb.app.profilebase.R as ProfileR
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.SendInfo
import pdb.app.profilebase.post.PostFeedBridge
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.audios.Audio
import pdb.app.repo.post.Post
import pdb.app.repo.post.PostImage
import pdb.app.wording.R as WordingR
import unnamed.AiAuthor
import app.base.ui.popup.MenuPopup
import unnamed.ContentType
import unnamed.FeedLoader
import unnamed.GoogleTranslateHelper
import unnamed.ActivityHolder
import unnamed.CommentItem
import unnamed.Insets2
import unnamed.LoadFooter
import unnamed.PagerInterface
import unnamed.PopupState
import unnamed.PostItemCell
import unnamed.PostState
import unnamed.ResultState2
import unnamed.ShareLinks
import unnamed.TimeFormatter
import unnamed.isDarkMode
import unnamed.VoteHelper
import unnamed.copyToClipboard

class HomeCommunityFollowingPager : AbsFeedPager(), PagerInterface, View.OnClickListener {
    /**
     * A getter, not a stored field, so every use of presenter calls
     * viewModel.getActivityPresenter() again.
     */
    override val presenter: FeedLoader get() = viewModel.getActivityPresenter()

    /**
     * Holds the uptime clock reading from when this instance was constructed;
     * SystemClock.uptimeMillis does not advance while the device is in deep sleep.
     */
    var createdAtMillis = SystemClock.uptimeMillis()

    /**
     * The refresh path calls reset first and then reloads with isRefreshing true. The
     * view-created, load-more and retry paths skip the reset and pass false.
     */
    override fun onRefresh() {
        presenter.reset()
        presenter.reload(viewModel.viewModelScope, UserContext.currentUserId(), true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load runs in viewModelScope, so it is tied to the ViewModel rather than to this
        // view. Each time the view is recreated, another non-refreshing reload is requested.
        presenter.reload(viewModel.viewModelScope, UserContext.currentUserId(), false)
    }

    /**
     * Returns without action unless the adapter is a FeedsAdapter and the row at position is a
     * CommunityPost. Click ids other than the ones below are ignored.
     */
    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter is FeedsAdapter) {
            val feed: CommunityPost = adapter.getItem(position) as? CommunityPost ?: return
            when (view.id) {
                // The post is passed as a CommentItem together with the tapped view and the row
                // position, so the cast needs the post to implement CommentItem.
                ProfileR.id.ivFeedMore -> {
                    viewModel.moreAction(
                        parentFragmentManager,
                        feed as CommentItem,
                        view,
                        position,
                        board = feed.board()
                    )
                }

                // Works as a toggle. A post that is not voted up gets likeOP with likeType, and
                // one already voted up gets undoLikeOP. The third argument is always null here.
                ProfileR.id.ivVote, ProfileR.id.tvVoteCount -> {
                    if (!feed.isVoteUp()) {
                        viewModel.likeOP(
                            feed.boardId(),
                            feed.postId(),
                            null,
                            position,
                            VoteType.likeType
                        )
                    } else {
                        viewModel.undoLikeOP(
                            feed.boardId(),
                            feed.postId(),
                            null,
                            position,
                            VoteType.likeType
                        )
                    }
                }

                // Mirrors the up-vote toggle using isVoteDown and dislikeType. For example,
                // tapping the down-vote count on a post already voted down calls undoLikeOP.
                CommonR.id.ivDownVote, CommonR.id.tvDownVoteCount -> {
                    if (!feed.isVoteDown()) {
                        viewModel.likeOP(
                            feed.boardId(),
                            feed.postId(),
                            null,
                            position,
                            VoteType.dislikeType
                        )
                    } else {
                        viewModel.undoLikeOP(
                            feed.boardId(),
                            feed.postId(),
                            null,
                            position,
                            VoteType.dislikeType
                        )
                    }
                }
            }
        }
    }

    /**
     * Every read of this getter builds a new lambda that calls Screen with isEmpty false and
     * routes refresh requests to onRefresh.
     */
    override val content: @Composable () -> Unit
        get() = {
            Screen(
                isEmpty = false,
                onRequestRefresh = { onRefresh() }
            )
        }

    /**
     * runCatching drops any exception, such as the IllegalStateException that
     * parentFragmentManager throws when the fragment is not attached. Listeners on the parent
     * manager receive the "ListScrolling" key with an "isScrolling" boolean.
     */
    private fun postScrollResult(isScrolling: Boolean) {
        runCatching {
            val result = Bundle().apply {
                putBoolean("isScrolling", isScrolling)
            }

            parentFragmentManager.setFragmentResult("ListScrolling", result)
        }
    }

    @Composable
    fun Screen(
        isEmpty: Boolean,
        onRequestRefresh: () -> Unit
    ) {
        val context = LocalContext.current
        // collectAsState makes Screen recompose whenever the loader emits a new ResultState2.
        val result = presenter.uiStateFlow.collectAsState().value
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            val lazyListState: LazyListState = rememberLazyListState()

            // Reassigned on every recomposition. It is true whenever the list can still scroll
            // toward its top.
            childScrollUp = lazyListState.canScrollBackward

            // One popup state is shared by all rows, so a long press on a second post replaces the
            // first post's popup instead of adding one.
            val showPopup = remember { mutableStateOf<PopupState?>(null) }

            // The list's measured height in pixels, kept up to date by onSizeChanged below. The
            // footer uses it for its empty hint.
            val containerHeight = remember { mutableStateOf(0) }

            // The builder lambda is remembered per result and context, so it is rebuilt only when
            // new data arrives. Rows still read showPopup and containerHeight as state while
            // composing.
            val content: LazyListScope.() -> Unit = remember(result, context) {
                {
                    buildFeedList(
                        result,
                        context,
                        showPopup,
                        containerHeight,
                    )
                }
            }
            LazyColumn(
                modifier = Modifier.onSizeChanged {
                    containerHeight.value = it.height
                },
                state = lazyListState,
                content = content
            )
            // launch is called directly during composition, so every recomposition that happens
            // while loadingState is true starts another scroll to the first item.
            if (loadingState.collectAsState().value) {
                LocalLifecycleOwner.current.lifecycleScope.launch {
                    // Scroll back to the top while loading
                    lazyListState.scrollToItem(0, 0)
                }
            }

            // onScroll reports true, and onDispose reports false when ListLoad leaves composition,
            // so the parent is not left believing the list is still scrolling.
            ListLoad(
                listState = lazyListState,
                onRequestLoadMore = {
                    presenter.reload(
                        coroutineScope = viewModel.viewModelScope,
                        userId = UserContext.currentUserId(),
                        isRefreshing = false
                    )
                },
                onDispose = { postScrollResult(false) },
                onScroll = { postScrollResult(true) }
            )
        }
    }

    private fun LazyListScope.buildFeedList(
        result: ResultState2<List<Any>>,
        context: Context,
        showPopup: MutableState<PopupState?>,
        containerHeight: MutableState<Int>
    ) {

        // This empty first item takes index 0. The posts therefore start at index 1 and the load
        // footer is always the last item.
        item {
        }

        // The loader's list also holds ad slots; only the posts are drawn here.
        val list = result.value?.filterIsInstance<CommunityPost>()
        // A null value, such as before the first load arrives, gives no post rows, only the empty
        // first item and the footer.
        if (list != null) {
            // i counts positions in the filtered post list, not in the loader's full list. The
            // same i is stored in PopupState and passed to onMoreActionSelected.
            itemsIndexed(list) { i, item ->
                val hot = item.hotReplies()?.firstOrNull()
                // Post by another user without comments: show the current user's avatar and a placeholder line
                val hideOption =
                    item.commentCount() <= 0 && !UserContext.isSelf(item.authorUserId())
                // A post that is not a CommentItem has no award summary, so award becomes 0,
                // awards null, and pinning is treated as false.
                val awardable = item as? CommentItem
                val awardSummary = awardable?.awardSummary()
                PostItemCell(
                    state = PostState(
                        id = item.id(),
                        title = item.title().takeUnless { it.isNullOrEmpty() },
                        content = item.richContent(),
                        coverImageModel = item.authorCoverUrl() ?: BaseR.drawable.ic_default_avatar_none,
                        authorName = item.authorUsername(),
                        isPremium = item.author()?.isProUser() == true,
                        isCaptain = item.author()?.isMod() == true,
                        showMore = true,
                        subtitle = item.let {
                            // The pinned label wins. Otherwise the time prompt is shown only when
                            // it is non-empty and the author shows online status, and the
                            // formatted timestamp is the fallback. For example, an empty prompt
                            // from an online author still shows the formatted timestamp.
                            when {
                                awardable?.isPin() == true -> stringResource(WordingR.string.common_pinned)
                                else -> it.timePrompt()?.takeIf { prompt ->
                                    prompt.isNotEmpty() && it.author()?.showOnline() == true
                                } ?: TimeFormatter.formatTime(context, it.timestamp())
                            }
                        },
                        isMostAwarded = if (awardable?.isPin() != true) (item as? Post)?.let {
                            // Only a non-pinned Post with isAwardPin set can be marked most
                            // awarded, and only when its points are not exactly 0. A null
                            // awardSummary makes null == 0 false, so isAwardPin true with no
                            // summary gives true.
                            if (!it.isAwardPin || (awardSummary?.points == 0)) {
                                return@let false
                            }
                            return@let true
                        } ?: false else false,
                        images = item.postImages()?.filterIsInstance<PostImage>()?.takeIf { images -> images.isNotEmpty() },
                        audio = item.audios()?.firstOrNull() as? Audio,
                        awards = awardSummary?.awards?.takeIf { it.isNotEmpty() },
                        boardCover = item.boardCoverUrl(),
                        boardName = item.boardName(),
                        hotReplyCover = when {
                            // When hideOption holds, the reply area shows the current user's
                            // avatar instead of a reply author's avatar.
                            hideOption -> UserContext.avatarUrl()
                            else -> hot?.authorCoverUrl()
                        },
                        hotReplyContent = when {
                            // The index is the bitwise and of an unqualified hashCode() with the
                            // post id's hash, made non-negative by abs and reduced by modulo. For
                            // example, an and-result of 13 with four board names picks index 1.
                            // The pick stays the same while both hashes stay the same.
                            hideOption -> boardNames.get(abs(hashCode() and item.postId().hashCode()) % boardNames.size)
                            else -> hot?.content()
                        },
                        hotReplyLabel = "HOT".takeIf { !hideOption },
                        hotReplyImage = (hot?.postImages()?.firstOrNull() as? PostImage)?.safeThumbUrl,
                        vote = item.voteUpCount(),
                        voteStatus = item.isVoteUp(),
                        comment = item.commentCount(),
                        beenCommentedByMe = item.beenCommentedByMe(),
                        award = awardSummary?.points ?: 0,
                        proImgModel = runCatching {
                            (UserContext.repository().userConfigs().value as UserConfigs).urlConfig?.premiumBadgeActive
                        }.getOrNull() ?: BaseR.drawable.ic_flag_wings_with_bg,
                        voteTextColor = VoteHelper.voteColor(item, context),
                        voteDownCount = item.voteDownCount()
                    ),
                    onShareClick = {
                        val activity = ActivityHolder.currentActivity() as? FragmentActivity
                        if (activity != null) {
                            // With a FragmentActivity in front, the share link opens in
                            // ShareToSheet. Otherwise the same link goes to ShareLinks.shareUrl
                            // using the composable's context.
                            ShareToSheet.show(
                                fm = activity.supportFragmentManager,
                                title = "",
                                url = ShareLinks.INSTANCE.sharePost(
                                    item.postId(),
                                    item.boardId()
                                )
                            )
                        } else {
                            ShareLinks.INSTANCE.shareUrl(
                                context,
                                ShareLinks.INSTANCE.sharePost(
                                    item.postId(),
                                    item.boardId()
                                ),
                                null, null
                            )
                        }
                    },
                    onHotPromptClick = {
                        PostFeedBridge.forwardFeed(item)
                        Router.toPost(
                            id = item.postId(),
                            boardId = item.boardId(),
                            tag = item.postId()
                        )
                    },
                    onMoreClick = {
                        @Suppress("UNCHECKED_CAST")
                        viewModel.moreActionMenus(
                            comment = item as CommentItem,
                            context = context,
                            ignoreShare = true
                        ) as List<MenuPopup.Menu>
                    },
                    onCoverClick = {
                        val author = item.author()
                        when {
                            // An AI author opens the AI friend screen. A board-detail scene or
                            // quote-board post opens the author's profile. Every other post opens
                            // its board.
                            author is AiAuthor -> Router.toAIFriend(author.id)
                            item.isBoardDetailScene() || item.showQuoteBoard() || item.author() is AiAuthor -> Router.toUser(
                                userId = item.authorUserId()
                            )

                            else -> Router.toBoard(item.boardId())
                        }
                    },
                    onItemClick = {
                        PostFeedBridge.forwardFeed(item)
                        Router.toPost(
                            id = item.postId(),
                            boardId = item.boardId()
                        )
                    },
                    onQuoteClick = {
                        Router.toBoard(item.boardId())
                    },
                    onCommentClick = click@{
                        // A post that already has hot replies opens straight to the post page.
                        // Only posts without them try the inline comment sheet.
                        if (!item.hotReplies().isNullOrEmpty()) {
                            return@click Router.toPost(
                                id = item.postId(),
                                boardId = item.boardId(),
                                tag = item.postId()
                            )
                        }
                        // With no FragmentActivity in front, the post page opens with requestIme
                        // true, so the user can type there instead of in the sheet.
                        val activity = ActivityHolder.currentActivity() as? FragmentActivity
                            ?: return@click Router.toPost(
                                id = item.postId(),
                                boardId = item.boardId(),
                                tag = item.postId(),
                                requestIme = true
                            )
                        // The elvis covers a null result from showWithHint by falling back to the
                        // same post page with requestIme, so the tap always leads somewhere to
                        // write.
                        BlockingCommentInputSheet.newInstance(
                            SendInfo(
                                fromId = item.boardId(), resourceId = item.postId()
                            ),
                            requestFocus = true,
                            enableAudioInput = item.board()?.canPostAudio == true,
                            contentType = ContentType.POST
                        ).showWithHint(
                            context.getString(WordingR.string.add_a_comment),
                            activity.supportFragmentManager,
                            null
                        ) ?: Router.toPost(
                            id = item.postId(),
                            boardId = item.boardId(),
                            tag = item.postId(),
                            requestIme = true
                        )
                    },
                    onLongPress = { offset ->
                        showPopup.value = PopupState(item, i, offset)
                    },
                    onPopupDismiss = { showPopup.value = null },
                    onPopupItemClick = { menuItem ->
                        (item as? CommentItem)?.let {
                            // Only posts that implement CommentItem reach onMoreActionSelected.
                            // For other posts, picking a popup menu item does nothing.
                            viewModel.onMoreActionSelected(
                                menuItem.id,
                                requireContext(),
                                parentFragmentManager,
                                it,
                                i,
                                item.board(),
                                null
                            )
                        }
                    },
                    popupState = showPopup.value,
                    popupContent = {
                        // Popup menu with copy and translate actions
                        Card(
                            modifier = Modifier
                                .fillMaxWidth(0.6f),
                            shape = RoundedCornerShape(16.dp),
                            colors = CardDefaults.cardColors(containerColor = colorResource(BaseR.color.content_bg)),
                            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
                        ) {
                            // Copies the post text from VoteHelper.contentText and then clears
                            // showPopup so the popup closes.
                            Button(
                                onClick = {
                                    context.copyToClipboard(
                                        VoteHelper.contentText(item)
                                    )
                                    showPopup.value = null
                                },
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                            ) {
                                Text(text = "Copy")
                            }

                            // The popup closes after either path: the in-app TranslatorSheet with
                            // the text under "content", or GoogleTranslateHelper when no
                            // FragmentActivity is available.
                            Button(
                                onClick = {
                                    val activity = ActivityHolder.currentActivity() as? FragmentActivity
                                    if (activity != null) {
                                        val translatorSheet = TranslatorSheet()
                                        val bundle = Bundle()
                                        bundle.putString(
                                            "content",
                                            VoteHelper.contentText(item)
                                        )

                                        // The arguments must be set before show, so the sheet
                                        // already has its "content" when it is created.
                                        translatorSheet.arguments = bundle
                                        translatorSheet.show(
                                            activity.supportFragmentManager,
                                            "TranslatorSheet"
                                        )
                                    } else {
                                        GoogleTranslateHelper.openGoogleTranslate(
                                            context,
                                            VoteHelper.contentText(item)
                                        )
                                    }
                                    showPopup.value = null
                                },
                                modifier = Modifier.fillMaxWidth(),
                                colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                            ) {
                                Text(text = "Translate")
                            }
                        }
                    },
                )
            }
        }

        // Footer showing the load state
        item {
            // The footer box shows the loader's state and retries through the same non-refreshing
            // reload that load-more uses.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                LoadFooter(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(),
                    state = result.state,
                    footerText = stringResource(WordingR.string.common_footer_text),
                    emptyHint = containerHeight.value.takeIf {
                        // Passes the measured list height only when the loader's unfiltered value
                        // is null or empty, and null otherwise. A list made only of non-post
                        // entries is therefore not treated as empty, even though no rows are
                        // drawn.
                        result.value.isNullOrEmpty()
                    },
                    retry = {
                        presenter.reload(
                            coroutineScope = viewModel.viewModelScope,
                            userId = UserContext.currentUserId(),
                            isRefreshing = false
                        )
                    },
                )
            }
        }

    }

    /**
     * Only becoming visible has an effect: the status bar mode is reapplied to match the current
     * dark mode. Becoming hidden changes nothing.
     */
    override fun onResumedChanged(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            activity?.apply {
                Insets2.applyStatusBarMode(
                    this,
                    isDarkMode()
                )
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            null -> {}
        }
    }

    fun onPageEvent() {

    }
}
