/*
 * Shows the trending community feed as a Compose list inside a pager fragment. A FeedLoader taken
 * from the shared view model fills the list: the view's creation, pull-to-refresh, the footer's
 * retry and scroll-driven load-more all call reload. Each CommunityPost becomes a PostState, and a
 * set of click callbacks goes to PostItemCell, which route to Router, sheets or view model
 * actions. A single showPopup state holds the long-press menu for the whole list. Scroll activity
 * is reported to the parent fragment manager under the "ListScrolling" result key.
 */
package pdb.app.community

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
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
import lab.dooze.translator.TranslatorSheet
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import app.base.ui.popup.MenuPopup
import pdb.app.common.UserContext
import pdb.app.compose.ListLoad
import pdb.app.profilebase.FeedsAdapter
import pdb.app.profilebase.comment.BlockingCommentInputSheet
import pdb.app.profilebase.comment.SendInfo
import pdb.app.profilebase.post.PostFeedBridge
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.post.Post
import unnamed.ActivityHolder
import pdb.app.repo.audios.Audio
import pdb.app.repo.post.PostImage
import unnamed.AiAuthor
import unnamed.AwardablePost
import unnamed.ContentType
import unnamed.CommentItem
import unnamed.FeedLoader
import unnamed.GoogleTranslateHelper
import unnamed.Insets2
import unnamed.LoadFooter
import unnamed.PagerInterface
import unnamed.PopupState
import unnamed.PostItemCell
import unnamed.PostState
import unnamed.ShareLinks
import unnamed.TimeFormatter
import unnamed.VoteHelper
import unnamed.isDarkMode
import unnamed.copyToClipboard
import kotlin.math.abs
import pdb.app.base.R as BaseR
import pdb.app.common.R as CommonR
import pdb.app.profilebase.R as ProfileR
import pdb.app.wording.R as WordingR

class HomeCommunityTrendingPager : AbsFeedPager(), PagerInterface, View.OnClickListener {

    /**
     * Acts only when the page becomes resumed, and skips when the fragment has no activity; it
     * sets the status bar mode to match the activity's dark mode setting.
     */
    override fun onResumedChanged(resumed: Boolean) {
        if (!resumed) return
        activity?.let { Insets2.applyStatusBarMode(it, it.isDarkMode()) }
    }

    /**
     * Asks the view model on every access and keeps no copy, so all loads, resets and the
     * collected uiStateFlow use whatever FeedLoader the view model returns.
     */
    override val presenter: FeedLoader
        get() = viewModel.getCommunityPresenter()

    /**
     * The reset must come before the reload so the refresh starts from an empty loader. Only this
     * path passes true as the last argument; the first load, retry and load-more all pass false.
     */
    override fun onRefresh() {
        presenter.reset()
        presenter.reload(
            viewModel.viewModelScope,
            UserContext.currentUserId(),
            true
        )
    }

    /**
     * Starts the first load once the base class has set up the view, with the current user's id
     * and false as the last argument.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.reload(
            viewModel.viewModelScope,
            UserContext.currentUserId(),
            false
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> Unit
        }
    }

    /**
     * Vote clicks toggle: a second tap on an active vote calls undoLikeOP instead of likeOP. Up
     * and down votes differ only in the VoteType passed.
     */
    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter !is FeedsAdapter) {
            return
        }
        // Items that are not CommunityPost are ignored, so these clicks do nothing for other feed
        // rows.
        val post = adapter.getItem(position) as? CommunityPost ?: return
        when (view.id) {
            // The post is cast to CommentItem here and passed along with its board, the clicked
            // view as anchor, and the adapter position.
            ProfileR.id.ivFeedMore -> viewModel.moreAction(
                parentFragmentManager, post as CommentItem, view, position,
                board = post.board(),
            )
            ProfileR.id.ivVote, ProfileR.id.tvVoteCount -> {
                // Example: if the post is not yet voted up, tapping the vote icon or count calls
                // likeOP with likeType; if it is already voted up, the same tap calls undoLikeOP.
                if (!post.isVoteUp()) {
                    viewModel.likeOP(post.boardId(), post.postId(), null, position, VoteType.likeType)
                } else {
                    viewModel.undoLikeOP(post.boardId(), post.postId(), null, position, VoteType.likeType)
                }
            }
            CommonR.id.ivDownVote, CommonR.id.tvDownVoteCount -> {
                if (!post.isVoteDown()) {
                    viewModel.likeOP(post.boardId(), post.postId(), null, position, VoteType.dislikeType)
                } else {
                    viewModel.undoLikeOP(post.boardId(), post.postId(), null, position, VoteType.dislikeType)
                }
            }
        }
    }

    /**
     * Set once, to the uptime in milliseconds at the moment this pager object is constructed, not
     * when its view is created.
     */
    var createdUptime = SystemClock.uptimeMillis()

    /**
     * Screen is rendered with recomposeFlag false, and its refresh callback is this pager's
     * onRefresh.
     */
    override fun createContent(): @Composable () -> Unit = {
            Screen(false, { onRefresh() })
        }

    fun onPageShown() {
    }

    fun onPageHidden() {
    }

    @Composable
    fun Screen(recomposeFlag: Boolean, onRequestRefresh: () -> Unit) {
        val context = LocalContext.current
        // feed.value is the loaded item list and feed.state drives the footer; collecting the flow
        // recomposes this screen on every new loader state.
        val feed = presenter.uiStateFlow.collectAsState().value
        Box {
            val listState = rememberLazyListState()
            // Runs on each recomposition, so childScrollUp tracks whether the list can still
            // scroll back toward the top.
            childScrollUp = listState.canScrollBackward
            // Only one popup can be open at a time: every cell reads this one value, and the
            // PopupState inside it names the post, index and touch offset it was opened for.
            var showPopup by remember { mutableStateOf<PopupState?>(null) }
            // Holds the list's measured height in pixels, kept up to date by onSizeChanged and
            // used only as the footer's empty hint.
            var listHeight by remember { mutableIntStateOf(0) }
            LazyColumn(
                modifier = Modifier.onSizeChanged { listHeight = it.height },
                state = listState,
            ) {
                item { Spacer(Modifier.height(8.dp)) }

                // Only CommunityPost entries are drawn, so index counts positions in the filtered
                // list, not in feed.value. That filtered index goes into PopupState and
                // onMoreActionSelected.
                feed.value?.let { items ->
                    itemsIndexed(items.filterIsInstance<CommunityPost>()) { index, post ->
                        val hotReply = post.hotReplies()?.firstOrNull()
                        // True only when the post has no comments and someone else wrote it.
                        // Example: commentCount 0 and another author gives true, so the row shows
                        // the current user's avatar and a prompt with no label. The same post by
                        // the current user gives false and uses the first hot reply.
                        val isOthersNoComment =
                            post.commentCount() <= 0 && !UserContext.isSelf(post.authorUserId())
                        // Null when the post is not a CommentItem; the award list, award points
                        // and the most-awarded check below all fall back from this null.
                        val awards = (post as? CommentItem)?.awardSummary()
                        // Empty titles, image lists and award lists become null. Subtitle: a
                        // pinned post shows the pinned string; otherwise timePrompt is used only
                        // if the author's showOnline is true, else the formatted timestamp.
                        // isMostAwarded needs the post unpinned and isAwardPin set, and
                        // awards?.points not equal to 0; a null awards counts as not equal.
                        val extraPost = PostState(
                            id = post.id(),
                            title = post.title()?.takeIf { it.isNotEmpty() },
                            content = post.richContent(),
                            coverImageModel = post.authorCoverUrl() ?: BaseR.drawable.ic_default_avatar_none,
                            authorName = post.authorUsername(),
                            isPremium = post.author()?.isProUser() ?: false,
                            isCaptain = post.author()?.isMod() ?: false,
                            showMore = true,
                            subtitle = if ((post as? CommentItem)?.isPin() == true) stringResource(
                                WordingR.string.common_pinned
                            ) else post.timePrompt()?.takeIf { post.author()?.showOnline() == true }
                                ?: TimeFormatter.formatTimestamp(context, post.timestamp()),
                            isMostAwarded = (post as? CommentItem)?.isPin() != true &&
                                (post as? Post)?.isAwardPin == true && awards?.points != 0,
                            images = post.postImages()?.filterIsInstance<PostImage>()?.takeIf { it.isNotEmpty() },
                            audio = post.audios()?.firstOrNull() as? Audio,
                            awards = awards?.awards?.takeIf { it.isNotEmpty() },
                            boardCover = post.boardCoverUrl(),
                            boardName = post.boardName(),
                            hotReplyCover = if (isOthersNoComment) {
                                UserContext.avatarUrl()
                            } else {
                                hotReply?.authorCoverUrl()
                            },
                            // Without replies a prompt is picked from the pager's list instead
                            hotReplyContent = if (isOthersNoComment) {
                                // The index mixes the post id's hash with this pager instance's
                                // hash using a bitwise and, so the choice is stable per post
                                // within one pager. Example: hashes 13 and 6 give 13 and 6 = 4;
                                // with three names, 4 % 3 = 1.
                                boardNames[abs(post.postId().hashCode() and this.hashCode()) % boardNames.size]
                            } else {
                                hotReply?.content()
                            },
                            hotReplyLabel = if (isOthersNoComment) {
                                // The "HOT" label is shown whenever the row falls back to the
                                // first hot reply.
                                null
                            } else {
                                "HOT"
                            },
                            hotReplyImage = (hotReply?.postImages()?.firstOrNull() as? PostImage)?.safeThumbUrl,
                            vote = post.voteUpCount(),
                            voteStatus = post.isVoteUp(),
                            comment = post.commentCount(),
                            beenCommentedByMe = post.beenCommentedByMe(),
                            award = awards?.points ?: 0,
                            proImgModel = try {
                                // Any exception while reading the user config is caught. Both that
                                // case and a missing badge url fall back to the bundled wings
                                // drawable.
                                UserContext.current().userConfigs().value?.urlConfig?.premiumBadgeActive
                            } catch (_: Throwable) { null } ?: BaseR.drawable.ic_flag_wings_with_bg,
                            voteTextColor = VoteHelper.voteColor(post, context),
                            voteDownCount = post.voteDownCount(),
                        )
                        // Each cell gets the same popup value; the cell given as PopupState's post
                        // is the one it was opened from.
                        val providedPopupState: PopupState? = showPopup
                        // If the current activity is a FragmentActivity, the post link opens in
                        // ShareToSheet. Otherwise it is shared with shareUrl through the
                        // composition's context.
                        val providedOnShareClick: () -> Unit = {
                            val activity = ActivityHolder.current() as? FragmentActivity
                            if (activity != null) {
                                ShareToSheet.show(
                                    activity.supportFragmentManager,
                                    "",
                                    ShareLinks.INSTANCE.sharePost(post.postId(), post.boardId())
                                )
                            } else {
                                ShareLinks.INSTANCE.shareUrl(context, ShareLinks.INSTANCE.sharePost(post.postId(), post.boardId()), null, null)
                            }
                        }
                        // Used as the comment click: the post is handed to PostFeedBridge before
                        // navigation. Unlike the plain item click below, it passes the post id a
                        // second time as Router.toPost's third argument.
                        val providedOnPostWithCommentsClick: () -> Unit = {
                            PostFeedBridge.forwardFeed(post)
                            Router.toPost(post.postId(), post.boardId(), post.postId())
                        }
                        // Despite its name, this builds the post's more-action menu from the view
                        // model and keeps only MenuPopup.Menu entries; PostItemCell gets it as
                        // onMoreClick.
                        val providedOnReloadComments = {
                            viewModel.moreActionMenus(post as CommentItem, context).filterIsInstance<MenuPopup.Menu>()
                        }
                        // Order matters: an AiAuthor opens the AI friend page first. Otherwise a
                        // board-detail scene or quoted-board post opens the author's profile, and
                        // any other post opens its board.
                        val providedOnAuthorClick: () -> Unit = {
                            val author = post.author()
                            if (author is AiAuthor) {
                                Router.toAIFriend(author.id)
                            } else if (post.isBoardDetailScene() || post.showQuoteBoard() ||
                                post.author() is AiAuthor
                            ) {
                                Router.toUser(post.authorUserId())
                            } else {
                                Router.toBoard(post.boardId())
                            }
                        }
                        val providedOnPostClick: () -> Unit = {
                            PostFeedBridge.forwardFeed(post)
                            Router.toPost(post.postId(), post.boardId())
                        }
                        val providedOnBoardClick: () -> Unit = {
                            Router.toBoard(post.boardId())
                        }
                        // With hot replies present, this opens the post. Without them it opens a
                        // focused comment input sheet; audio input is on only when the post's
                        // board allows it. With no FragmentActivity it opens the post with
                        // requestIme set.
                        val providedOnReplyClick: () -> Unit = {
                            if (!post.hotReplies().isNullOrEmpty()) {
                                Router.toPost(post.postId(), post.boardId(), post.postId())
                            } else {
                                (ActivityHolder.current() as? FragmentActivity)?.let { activity ->
                                    val info = SendInfo(
                                        post.boardId(),
                                        post.postId(),
                                    )
                                    BlockingCommentInputSheet.newInstance(
                                        info,
                                        requestFocus = true,
                                        enableAudioInput = post.board()?.canPostAudio ?: false,
                                        contentType = ContentType.POST
                                    ).showWithHint(
                                        context.getString(WordingR.string.add_a_comment),
                                        activity.supportFragmentManager,
                                        null,
                                    )
                                } ?: run {
                                    Router.toPost(
                                        post.postId(), post.boardId(),
                                        post.postId(), requestIme = true
                                    )
                                }
                            }
                        }
                        // Long press opens the popup for this post at the touch offset, replacing
                        // any popup already open.
                        val providedOnLongPress: (Offset) -> Unit = { offset ->
                            showPopup = PopupState(post, index, offset)
                        }
                        // A card 60% of the width offers copy and translate on the post's content
                        // text; each button closes the popup after acting.
                        val providedPopupContent: @Composable () -> Unit = {
                            Card(
                                modifier = Modifier.fillMaxWidth(0.6f),
                                shape = RoundedCornerShape(16.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = colorResource(BaseR.color.content_bg)
                                ),
                                elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
                            ) {
                                Button(
                                    onClick = {
                                        context.copyToClipboard(VoteHelper.contentText(post))
                                        showPopup = null
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                                ) {
                                    Text(
                                        text = stringResource(WordingR.string.copy),
                                        color = colorResource(BaseR.color.primary_black)
                                    )
                                }

                                Button(
                                    onClick = {
                                        val activity = ActivityHolder.current() as? FragmentActivity
                                        if (activity != null) {
                                            // The post text goes to TranslatorSheet under the
                                            // "content" argument key. Without a FragmentActivity
                                            // it goes to GoogleTranslateHelper instead.
                                            TranslatorSheet().apply {
                                                arguments = Bundle().apply {
                                                    putString("content", VoteHelper.contentText(post))
                                                }
                                            }.show(activity.supportFragmentManager, "TranslatorSheet")
                                        } else {
                                            GoogleTranslateHelper.openGoogleTranslate(context, VoteHelper.contentText(post))
                                        }
                                        showPopup = null
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                                ) {
                                    Text(
                                        text = stringResource(WordingR.string.translate_with_google),
                                        color = colorResource(BaseR.color.primary_black)
                                    )
                                }
                            }
                        }
                        // Dismissing clears the shared state, which closes the popup for every
                        // cell.
                        val providedOnDismissPopup: () -> Unit = { showPopup = null }
                        // Choices are ignored for posts that are not CommentItem. Otherwise the
                        // menu id, the filtered index and the post's board go to the view model.
                        val providedOnPopupChoiceClick: (MenuPopup.Menu) -> Unit = {
                            val comment = post as? CommentItem
                            if (comment != null) {
                                viewModel.onMoreActionSelected(
                                    it.id, requireContext(), parentFragmentManager,
                                    comment, index, post.board(), null
                                )
                            }
                        }
                        PostItemCell(
                            state = extraPost,
                            popupState = providedPopupState,
                            onShareClick = providedOnShareClick,
                            onCommentClick = providedOnPostWithCommentsClick,
                            onMoreClick = providedOnReloadComments,
                            onCoverClick = providedOnAuthorClick,
                            onItemClick = providedOnPostClick,
                            onQuoteClick = providedOnBoardClick,
                            onHotPromptClick = providedOnReplyClick,
                            onLongPress = providedOnLongPress,
                            popupContent = providedPopupContent,
                            onPopupDismiss = providedOnDismissPopup,
                            onPopupItemClick = providedOnPopupChoiceClick
                        )
                    }
                }

                // The footer is always the last item. It gets listHeight as its empty hint only
                // when the feed list is null or empty, and null otherwise.
                item {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        LoadFooter(
                            Modifier.align(Alignment.Center),
                            feed.state,
                            emptyHint = listHeight.takeIf { feed.value.isNullOrEmpty() },
                            footerText = stringResource(WordingR.string.common_footer_text),
                            retry = {
                                presenter.reload(
                                    viewModel.viewModelScope,
                                    UserContext.currentUserId(),
                                    false
                                )
                            },
                        )
                    }
                }
            }
            // While loadingState is true, each recomposition launches a jump to the first item, so
            // a load brings the list back to the top.
            if (loadingState.collectAsState().value) {
                val coroutineScope = LocalLifecycleOwner.current.lifecycleScope
                coroutineScope.launch {
                    listState.scrollToItem(0, 0)
                }
            }
            // Load-more uses the same non-refresh reload as the first load. Scrolling reports true
            // to the parent, and disposal reports false.
            ListLoad(
                listState = listState,
                onRequestLoadMore = {
                    presenter.reload(
                        viewModel.viewModelScope,
                        UserContext.currentUserId(),
                        false
                    )
                },
                onDispose = { notifyScrolling(false) },
                onScroll = { notifyScrolling(true) }
            )
        }
    }

    /**
     * The result carries the flag under "isScrolling". Any exception is swallowed, such as
     * parentFragmentManager throwing when the fragment is not attached, so a scroll report never
     * crashes the screen.
     */
    private fun notifyScrolling(isScrolling: Boolean) {
        try {
            if (!isScrolling) {
                parentFragmentManager.setFragmentResult("ListScrolling", Bundle().apply { putBoolean("isScrolling", false) })
            } else {
                parentFragmentManager.setFragmentResult("ListScrolling", Bundle().apply { putBoolean("isScrolling", true) })
            }
        } catch (_: Throwable) {
        }
    }
}
