/*
 * Shows one user's moments in a paged RecyclerView and handles actions on them. onViewCreated
 * builds a MomentsAdapter and wraps it with load-more paging, whose requests go to
 * HomeUserProfileViewModel.loadMoments. On the current user's own profile, a "post" header row is
 * placed in front of the list. Loaded pages come back through the view model's screen state and
 * are submitted to the adapter. Like-vote results and bus events for comment counts and titles
 * update rows in place, and a content-block key opens a dialog. Row child clicks open a hide/edit
 * menu or toggle up- and down-votes, and the media picker's first pick opens the post editor.
 */
package pdb.app.user

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import pdb.app.base.common.PickImages
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.CustomViewAdapter
import app.base.ui.popup.MenuPopup
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.BaseUserFragment
import pdb.app.common.UserContext
import pdb.app.profilebase.post.SharePostCommentViewModel
import pdb.app.repo.common.VoteType
import pdb.app.repo.post.Post
import pdb.app.repo.user.Moment
import pdb.app.user.databinding.FragmentUserMomentsTabBinding
import pdb.app.user.moments.MomentsAdapter
import unnamed.CommentCountChangedEvent
import unnamed.CommonDialog
import unnamed.EventBus
import unnamed.TextFontWeight as FontWeight
import unnamed.LoadState
import unnamed.OnItemChildClickListener
import unnamed.OnItemClickListener
import unnamed.ReplyState
import unnamed.UpdatePostBusEvent
import unnamed.ViewBindingDelegate
import kotlinx.coroutines.flow.collect
import unnamed.collectWithCurrentNextFlag
import unnamed.colorOf
import unnamed.consumeIfChanged
import unnamed.buildMatisse
import unnamed.dpToPxRounded
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.mapTo
import unnamed.roundCornersDp
import unnamed.runIfChangedOrForced
import unnamed.viewModelOf

class UserMomentsTabFragment : BaseUserFragment<HomeUserProfileViewModel>(
    R.layout.fragment_user_moments_tab,
    HomeUserProfileViewModel::class.java,
    true
), OnItemClickListener, OnItemChildClickListener {
    companion object {
        /**
         * Stores uid and tag in the arguments. The uid is later read with !!, so a fragment built
         * without it throws on first access to uid. A missing tag reads back as 0, the
         * Bundle.getInt default.
         */
        fun newInstance(uid: String, tag: Int): UserMomentsTabFragment {
            val ut = UserMomentsTabFragment()
            ut.arguments = Bundle().apply {
                putString("uid", uid)
                putInt("tag", tag)
            }
            return ut
        }
    }

    /**
     * Only the first picked media is used, and it goes to the create-post screen with the
     * "moment_post" source. An empty result, such as a cancelled picker, does nothing.
     */
    private val mediaPicker =
        registerForActivityResult(MatisseContract()) { mediaResources: List<MediaResource> ->
            if (mediaResources.isNotEmpty()) {
                Router.toCreatePost(
                    null,
                    null,
                    null,
                    null,
                    mediaResources.first().uri,
                    "moment_post"
                )
            }
        }

    private val imagePicker =
        registerForActivityResult(PickImages()) { uris: List<Uri>? ->
            uris?.firstOrNull()?.let {
                Router.toCreatePost(
                    null,
                    null,
                    null,
                    null,
                    it,
                    "moment_post"
                )
            }
        }

    /**
     * Resolved through BindingFactory, so it binds inside a StateLayout's content child when the
     * root view is one.
     */
    private val binding: FragmentUserMomentsTabBinding by ViewBindingDelegate(BindingFactory())
    /**
     * Lazy, so the argument is read once on first use and cached for the fragment's lifetime.
     */
    private val uid: String by lazy { requireArguments().getString("uid")!! }
    /**
     * Set in onViewCreated. Until then it is null, and onRefresh and the child-click lookups do
     * nothing.
     */
    private var adapter: MomentsAdapter? = null

    // 待处理的内容 key
    var pendingContentKey: String? = null

    /**
     * Restarts paging from the first page. The reload is then requested through loadMoreAction,
     * and the new list arrives through screenStateFlow.
     */
    override fun onRefresh() {
        adapter?.reloadFromStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Local copy so the loadMoreAction lambda captures a plain String instead of going through
        // the lazy delegate on every page load.
        val uid = this.uid
        val moreModel = requireArguments().getInt("tag")
        val isMine = UserContext.isCurrentUser(uid)
        // Whether the profile is the viewer's own, together with the tag argument, configures how
        // the adapter renders rows.
        val mAdapter = MomentsAdapter(isMine, moreModel)
        val isMineForEmpty = UserContext.isCurrentUser(uid)
        val emptyView = EmptyView(requireContext()).apply {
            setText(
                if (isMineForEmpty) getString(pdb.app.wording.R.string.user_moment_empty_mine_hint)
                else getString(pdb.app.wording.R.string.user_moment_empty_others_hint)
            )
            // The empty view's action (when present) opens the media picker, whose result starts a
            // moment post.
            action?.setOnClickListener {
                mediaPicker.launch(buildMatisse())
            }
        }
        val loadStatusView = LoadStatusView(
            requireContext(),
            mimHeightDP = 100,
            enableFooterDivider = false,
            enableEmptyView = true,
            providerEmptyView = emptyView
        ).apply {
            // A failed page can be retried from the footer, and the retry restarts from the first
            // page rather than repeating the failed page.
            setOnErrorRetryClick {
                mAdapter.reloadFromStart()
            }
        }
        val textView = PBDTextView(requireContext()).apply {
            textSize = 14f
            minHeight = dpToPxSystemRounded(40)
            fontWeight = FontWeight.SemiBold
            gravity = Gravity.CENTER

            roundCornersDp(8)
            setTextColor(context.getColorCompat(pdb.app.base.R.color.gray_02))
            setBackgroundResource(pdb.app.base.R.color.bg_04)
            setPadding(
                dpToPxSystemRounded(16), dpToPxSystemRounded(12),
                dpToPxSystemRounded(16), dpToPxSystemRounded(12)
            )
            setText(pdb.app.wording.R.string.user_moment_post_action)

            // Full-width row with 12dp on all four sides. The chained assignments copy marginStart
            // into marginEnd and topMargin, then topMargin into bottomMargin.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END
                marginStart = dpToPxSystemRounded(12)
                marginEnd = marginStart
                topMargin = marginStart
                bottomMargin = topMargin
            }
            // Tapping the header opens the create-post screen with no media attached, unlike the
            // pickers, which pass a uri and the "moment_post" source.
            setOnClickListener {
                Router.toCreatePost(
                    null,
                    false,
                    null,
                    null
                )
            }
        }
        // Kept in the field so onRefresh and onItemChildClick can reach the same adapter that is
        // shown in the list.
        adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
        binding.rvMoments.layoutManager = LinearLayoutManager(requireContext())
        // Each load-more request calls viewModel.loadMoments(uid). The loaded items are not fed
        // back by this call; they arrive through screenStateFlow and submitDataListWithCallback
        // below.
        val concatAdapter = mAdapter.withLoadMore(
            viewLifecycleOwner.lifecycle,
            autoFillResult = false,
            needFooterEnd = false,
            loadStatusView = loadStatusView,
            loadMoreAction = {
                viewModel.loadMoments(uid)
            },
        )
        // Index 0 puts the header before the moments and the load-status footer of the concat
        // adapter, and only on the viewer's own profile.
        if (UserContext.isCurrentUser(this.uid)) {
            concatAdapter.addAdapter(0, CustomViewAdapter { textView })
        }
        binding.rvMoments.adapter = concatAdapter

        launchOnView {
            // Every emission that carries a likeVoteOP is applied to the adapter, so vote results
            // from likeOP and undoLikeOP reach the tapped row.
            viewModel.uiStateFlow.collect {
                it.likeVoteOP?.let { op ->
                    mAdapter.applyLikeVote(op)
                }
            }
        }
        launchOnView {
            viewModel.screenStateFlow.collectWithCurrentNextFlag { uiState, isFirstLaunch ->
                uiState.momentsState.runIfChangedOrForced(isFirstLaunch) {
                    // Decided before submitting, because itemCount still reflects the old list
                    // here. For example, the first page arriving into an empty adapter (itemCount
                    // 0) scrolls to the top, and so does reaching NO_MORE or an explicit
                    // scrollToMomentTop.
                    val forceScroll = it?.state == LoadState.NO_MORE || mAdapter.itemCount <= 0 || it?.scrollToMomentTop == true
                    when (it?.state) {
                        // LOADING shows the loading indicator, and any other state, including a
                        // null momentsState, releases it.
                        LoadState.LOADING -> showLoading()
                        else -> releaseLoadingDialog()
                    }
                    it?.moments?.let { moments ->
                        mAdapter.submitDataListWithCallback(moments) {
                            // The scroll runs after the new list is applied. The view check skips
                            // it if the fragment's view has gone by the time the callback fires.
                            if (forceScroll) {
                                this@UserMomentsTabFragment.view?.also { _ ->
                                    binding.rvMoments.scrollToPosition(0)
                                }
                            }
                        }
                    }
                }
                // Consumed only when it changes. Only a non-empty String key opens the
                // content-block dialog, and any other value is ignored.
                uiState.irlContentBlock.consumeIfChanged {
                    (it as? String)?.takeIf { it.isNotEmpty() }?.also { contentKey ->
                        showContentBlockDialog(contentKey)
                    }
                }
            }
        }

        launchOnView {
            // Keeps rows in sync with changes made elsewhere: comment-count events update counts,
            // and post-update events update titles in the adapter.
            EventBus.subscribe { event ->
                when (event) {
                    is CommentCountChangedEvent -> mAdapter.updateCommentCount(event)
                    is UpdatePostBusEvent -> mAdapter.applyTitleUpdate(event)
                }
            }
        }
    }

    // 显示内容过滤对话框
    private fun showContentBlockDialog(contentKey: String) {
        // The replace button opens the media picker and records the blocked item's key in
        // pendingContentKey. The guideline button opens the community guideline link from the
        // user's config, or a fixed fallback link when the config has none.
        var message = CommonDialog(
            context = requireContext(),
            title = getString(pdb.app.wording.R.string.irl_content_block_title),
            content = getString(pdb.app.wording.R.string.irl_content_block_content),
            buttonListener = { clickedView ->
                when (clickedView.id) {
                    pdb.app.base.R.id.common_replace -> {
                        mediaPicker.launch(buildMatisse())
                        // 保存当前项的key
                        pendingContentKey = contentKey
                    }

                    pdb.app.base.R.id.common_share -> {
                        Router.tryRoute(
                            url = getUserContext().configs().value.urlConfig?.communityGuideLineLink
                                ?: "https://community.example/rules_guidelines"
                        )
                    }
                }
            }).setButtons(
            arrayOf(
                CommonDialog.DialogButton(
                    pdb.app.base.R.id.common_replace,
                    getString(pdb.app.wording.R.string.common_replace),
                    null,
                    true
                ),
                CommonDialog.DialogButton(
                    pdb.app.base.R.id.common_share,
                    getString(pdb.app.wording.R.string.irl_read_community_guideline),
                    null,
                    true
                )
            ),
            false
        )

        message.show()
    }

    private fun showMomentMenu(
        moment: Moment,
        view: View,
        position: Int
    ) {
        val menus = arrayListOf<MenuPopup.Menu>()
        // The tap position can be redirected: if the clicked view's tag holds a View, that view
        // becomes the menu anchor, and otherwise the clicked view itself is used.
        val clickedView = view.tag as? View? ?: view
        menus.add(
            MenuPopup.Menu(
                id = pdb.app.base.R.id.common_hide,
                text = getString(pdb.app.wording.R.string.user_remove_from_moments),
                icon = pdb.app.base.R.drawable.ic_eye_hide,
                color = colorOf(pdb.app.base.R.color.gray_01)
            )
        )
        val drawableEdit = pdb.app.base.R.drawable.ic_edit_with_bound
        // The hide entry is already in the list at this point, so the edit entry always gets a 1dp
        // divider height.
        menus.add(
            MenuPopup.Menu(
                id = pdb.app.base.R.id.common_edit,
                text = getString(pdb.app.wording.R.string.common_edit),
                icon = drawableEdit,
                color = colorOf(pdb.app.base.R.color.gray_01),
                dividerHeight = if (menus.isNotEmpty()) dpToPxRounded(1, context) else 0
            )
        )
        MenuPopup(requireContext()).showMenus(
            menus,
            gravity = GravityCompat.END,
            listener = { menuView ->
                when (menuView.id) {
                    pdb.app.base.R.id.common_hide -> {
                        // Hiding removes the moment from this user's moments through the view
                        // model, identified by uid and the moment's id.
                        viewModel.deleteMoment(uid, moment.id)
                    }

                    pdb.app.base.R.id.common_delete -> {
                        val targetObj: Post = moment.requireTarget<Post>() ?: return@showMenus
                        val resources = requireContext()
                        CommonDialog(
                            context = requireContext(),
                            title = resources.getString(pdb.app.wording.R.string.alert_prceed_deleted),
                            content = resources.getString(pdb.app.wording.R.string.alert_proceed_delete_content),
                            buttonListener = { dialogView ->
                                when (dialogView.id) {
                                    pdb.app.base.R.id.common_delete -> {
                                        // The post is deleted; its PostEvent then removes the
                                        // moment from the model's list.
                                        viewModel.deleteComment(targetObj, position)
                                    }
                                }
                            }).setButtons(
                            arrayOf(
                                CommonDialog.DialogButton(
                                    id = pdb.app.base.R.id.common_cancel,
                                    text = resources.getString(pdb.app.wording.R.string.common_cancel)
                                ),
                                CommonDialog.DialogButton(
                                    id = pdb.app.base.R.id.common_delete,
                                    text = resources.getString(pdb.app.wording.R.string.common_delete),
                                    textColor = resources.getColorCompat(pdb.app.base.R.color.sematic_error)
                                )
                            )
                        ).show()
                    }

                    pdb.app.base.R.id.common_edit -> {
                        // Editing needs a Post target. A moment without one makes the listener
                        // return without doing anything.
                        val targetObj: Post = moment.requireTarget<Post>() ?: return@showMenus
                        val board = targetObj.board
                        // Posts on a banned board cannot be edited, so the user gets a toast and
                        // nothing opens.
                        if (board != null && board.isBanned()) {
                            AppToast.showToast(getString(pdb.app.wording.R.string.board_can_not_reply_of_banned))
                            return@showMenus
                        }
                        // Replies are edited in place through the shared
                        // SharePostCommentViewModel, which receives a ReplyState with the post and
                        // row position. Topic posts open the update-post screen prefilled with the
                        // board info, text, images, audio and functions, and canPostImage is false
                        // when the post has no board.
                        if (targetObj.isReply()) {
                            // 评论
                            viewModelOf(SharePostCommentViewModel::class.java, true).setState(
                                ReplyState(targetObj, position)
                            )
                        } else {
                            // 主题帖
                            Router.toUpdatePost(
                                idInfo = BasicCoverNameInfo(
                                    id = targetObj.boardId(),
                                    username = targetObj.board?.name() ?:
                                    targetObj.boardName().orEmpty(),
                                    coverUrl = targetObj.board?.coverUrl() ?:
                                    targetObj.boardCoverUrl()
                                ),
                                id = targetObj.id(),
                                title = targetObj.title(),
                                content = targetObj.content(),
                                images = targetObj.postImages()?.mapTo { ArrayList<Parcelable>(this) },
                                audios = targetObj.audios()?.mapTo { ArrayList<Parcelable>(this) },
                                canPostImage = targetObj.board.let { if (it != null) it.canPostImage else false },
                                functionList = targetObj.functionList()?.let { ArrayList(it) },
                            )
                        }
                    }
                }
            }
        ).let { menu ->
            if (clickedView != view) {
                // With a redirected anchor, the menu is offset 16dp left and moved up by the
                // anchor's height minus 36dp. For a 48dp-tall anchor that is a 12dp upward shift.
                menu.showAt(
                    clickedView,
                    dpToPxSystemRounded(-16),
                    -clickedView.measuredHeight + dpToPxSystemRounded(36)
                )
            } else {
                menu.showAt(clickedView)
            }
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
    }

    /**
     * Only MomentsAdapter child clicks are handled. The row is read from the adapter field, and
     * the position is passed on to the view model so it can update that row.
     */
    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        when (adapter) {
            is MomentsAdapter -> {
                when (view.id) {
                    R.id.ivFeedMore,
                    R.id.tvResourceRemoved,
                    pdb.app.profilebase.R.id.ivMore,
                        -> {
                        // More, resource-removed and the second more button all open the same
                        // hide/edit menu for the row's moment.
                        this.adapter?.getItem(position)?.let {
                            showMomentMenu(it, view, position)
                        }
                    }

                    pdb.app.profilebase.R.id.ivVote,
                    pdb.app.profilebase.R.id.tvVoteCount,
                        -> {
                        // Tapping the vote icon or count toggles the like. If the post is not
                        // voted up, likeOP adds a like; if it already is, undoLikeOP removes it.
                        // The result comes back through uiStateFlow's likeVoteOP.
                        this.adapter?.getItem(position)?.requireTarget<Post>()?.also { post ->
                            if (!post.isVoteUp()) {
                                viewModel.likeOP(
                                    post.boardId(),
                                    post.id(),
                                    null,
                                    position,
                                    VoteType.likeType
                                )
                            } else {
                                viewModel.undoLikeOP(
                                    post.boardId(),
                                    post.id(),
                                    null,
                                    position,
                                    VoteType.likeType
                                )
                            }
                        }
                    }
                    // 点踩
                    pdb.app.common.R.id.ivDownVote,
                    pdb.app.common.R.id.tvDownVoteCount,
                        -> {
                        // Downvote follows the same toggle rule, using VoteType.dislikeType.
                        this.adapter?.getItem(position)?.requireTarget<Post>()?.also { post ->
                            if (!post.isVoteDown()) {
                                viewModel.likeOP(
                                    post.boardId(),
                                    post.id(),
                                    null,
                                    position,
                                    VoteType.dislikeType
                                )
                            } else {
                                viewModel.undoLikeOP(
                                    post.boardId(),
                                    post.id(),
                                    null,
                                    position,
                                    VoteType.dislikeType
                                )
                            }
                        }
                    }
                }

            }
        }
    }
}
