/*
 * Shows the people linked to one interest source as a three-column Compose grid under a collapsing
 * header with a cover, a title and a save control. The source is given by a sourceType and an id
 * from the fragment arguments. onViewCreated wires everything in order: it checks the arguments,
 * starts the header load, builds the grid, sizes it once before drawing, and then renders each
 * header change from the view model's uiStateView flow. One loadJob is shared by the first load,
 * the scroll threshold and the error retry, so only one header collection runs at a time.
 * Scrolling the grid slides the online users strip down and back, and tapping that strip opens a
 * lazily created bubble overlay whose messages go to the view model.
 */
package pdb.app.profilebase.onlines

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color.TRANSPARENT
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.google.android.material.shape.MaterialShapeDrawable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseFragment
import pdb.app.base.wigets.StateLayout
import pdb.app.common.UserContext
import pdb.app.fundation.ActionAlertSheet
import pdb.app.profilebase.R as ProfileR
import pdb.app.profilebase.databinding.FragmentOnlineUsersInterestDetailBinding
import pdb.app.profilebase.widgets.HappyBubbleView
import pdb.app.repo.common.HappyBubble
import pdb.app.repo.user.UserItem
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker
import unnamed.LoadState
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.PagerInterface
import unnamed.SourceType
import unnamed.InterestUserDetail
import unnamed.ViewBindingDelegate
import unnamed.adaptiveDp
import unnamed.dpToPx
import unnamed.emptyView
import unnamed.errorView
import unnamed.fadeIn
import unnamed.getColorCompat
import unnamed.loadingView
import unnamed.getScrollBehavior
import unnamed.roundCornersDefault
import unnamed.runIfChanged
import unnamed.toColorStateList

/**
 * Acts as its own click listener for the top bar, the list title, the cover and the save control,
 * and passes its layout and view model class to BaseFragment.
 */
class OnlineUsersInterestDetailFragment :
    BaseFragment<OnlineUserInterestViewModel>(
        ProfileR.layout.fragment_online_users_interest_detail,
        OnlineUserInterestViewModel::class.java,
        true,
    ),
    View.OnClickListener,
    PagerInterface {

    // Binds to the content view when the root is wrapped in a StateLayout
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        // A StateLayout root keeps the real layout in its content view; when that content view is
        // null, the root itself is bound.
        if (root is StateLayout) {
            FragmentOnlineUsersInterestDetailBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentOnlineUsersInterestDetailBinding.bind(fragment.requireView())
        }
    }
    /**
     * Null until the first tap on the strip, then reused by ensureBubbleView.
     */
    private var bubbleView: HappyBubbleView? = null

    /**
     * Creates the bubble overlay lazily on first use and caches it. Later calls return the same
     * view while it still belongs to the current root.
     */
    private fun ensureBubbleView(): HappyBubbleView {
        // The parent check drops a bubble left over from an earlier view, because once the view is
        // recreated that bubble's parent is no longer the current binding root.
        bubbleView?.takeIf { it.parent === binding.root }?.let { return it }
        val bubble = HappyBubbleView(requireContext())
        bubbleView = bubble
        bubble.apply {
            isGone = true
            // Added hidden and full size over the root, and show() reveals it later; the
            // CoordinatorLayout params match the root's layout type.
            binding.root.addView(this, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            // Insets are read from the fragment view, or from the binding root when view is null.
            setupInsetObserver(this@OnlineUsersInterestDetailFragment.view ?: binding.root)
            // Sends go through sendBubbleMessage, so each one is tracked before it reaches the
            // view model.
            setOnSend { happyBubble, text -> sendBubbleMessage(happyBubble, text) }
        }
        return bubble
    }

    private fun sendBubbleMessage(happyBubble: HappyBubble, message: String) {
        AnalyticsTracker.track("sourceBubbleSend")
        viewModel.sendBubble(happyBubble, message)
    }

    private fun showLikeAlert(item: UserItem) {
        // The sheet has a single like action; choosing it calls confirmLike, which likes the user
        // through the view model.
        ActionAlertSheet.show(
            parentFragmentManager,
            ActionAlertSheet.Style(
                R.drawable.ic_irl_like,
                AnnotatedString(getString(WordingR.string.irl_reaction_guide_alert_title)),
                AnnotatedString(getString(WordingR.string.irl_reaction_guide_alert_subtitle)),
                listOf(
                    ActionAlertSheet.Action(
                        R.id.common_ok,
                        AnnotatedString(getString(WordingR.string.common_like)),
                        Color(getColorCompat(R.color.gray_02)),
                    ),
                ),
            ),
        ) { confirmLike(item, it) }
    }

    private fun confirmLike(item: UserItem, it: ActionAlertSheet.Action) {
        viewModel.likeUser(item)
    }

    private fun onSourceBubbleClick(view: View) {
        AnalyticsTracker.track("sourceBubbleClick")
        // The overlay is created before the strip is asked for a bubble, so a tap with no bubble
        // still leaves a hidden overlay attached.
        val bubbleView = ensureBubbleView()
        // Nothing is shown when the strip has no current bubble.
        binding.onlineUsersView.getHappyBubble()?.let {
            bubbleView.setHappyBubble(it)
            bubbleView.show(viewLifecycleOwner)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> activity?.finish()
            // The link comes from the current user's config; when that config has no link, the tap
            // does nothing.
            ProfileR.id.tvListTitle -> {
                launchInViewLifecycle {
                    UserContext.current().userConfigs.value.urlConfig?.onlineListDescriptionLink?.let {
                        Router.tryRoute(it)
                    }
                }
            }
            // Collecting only runs when the item has a collected status that is neither created by
            // the user nor set by default, which is the same case that draws the outlined
            // add-to-save control below.
            ProfileR.id.hobbyLayout -> {
                viewModel.uiStateView.value.headerInfo.data
                    ?.hobbyStatus
                    ?.let {
                        val collectedStatus = it.collectedStatus
                        if (collectedStatus != null &&
                            !collectedStatus.collectedByCreated && !collectedStatus.collectedByDefault
                        ) {
                            // Only the Profile and Subcategory keys map to a SourceType; any other
                            // key returns from onClick without collecting.
                            val sourceType = when (it.itemType) {
                                SourceType.Profile.key -> SourceType.Profile
                                SourceType.Subcategory.key -> SourceType.Subcategory
                                else -> null
                            } ?: return
                            viewModel.collectItem(
                                sourceType,
                                it.itemID,
                            )
                        }
                    }
            }
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, pos: Int) {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The bar starts invisible; the scroll offset and the header fadeIn raise its alpha later.
        binding.barContent.alpha = 0f
        // Alpha falls as collapse progress grows, so a progress of 0.25 gives an alpha of 0.75;
        // the listener is tied to the view lifecycle.
        binding.rvUsers.getScrollBehavior()
            ?.bindOffsetListener(viewLifecycleOwner.lifecycle) { progress ->
                binding.barContent.alpha = 1f - progress
            }
        // A missing title argument falls back to the default online interest title.
        binding.tvListTitle.text = requireArguments().getString("title")
            ?: getString(WordingR.string.online_user_interest_title)

        binding.appTopBar.setClickListener(this)
        binding.ivCover.roundCornersDefault()
        binding.stateLayout.addContentViews(binding.barContent, binding.rvUsers)

        val sourceType = requireArguments().getSerializable("sourceType") as? SourceType
        val id = requireArguments().getString("id")
        // Both arguments are required; if either is missing, the activity is finished before any
        // grid or header setup runs.
        if (sourceType == null || id == null) {
            activity?.finish()
            return
        }

        // Shared by loadSource and the error retry below, so a second request is ignored while a
        // collection is still active.
        var loadJob: Job? = null
        // Starts loading unless a previous load is still running
        val loadSource = {
            val job = loadJob
            if (job == null || !job.isActive) {
                loadJob = launchInViewLifecycle {
                    // collect() keeps the job active for as long as the header flow runs.
                    viewModel.observeHeader(sourceType, id).collect()
                }
            }
        }
        loadSource()

        var hobbyAnimator: Animator? = null
        // Cancels any running slide and moves the strip from its current position to 200dp down
        // over 350ms, so reversing mid-way does not jump.
        val animateHobbyIn = {
            hobbyAnimator?.cancel()
            hobbyAnimator = ObjectAnimator.ofFloat(
                binding.onlineUsersView,
                View.TRANSLATION_Y,
                binding.onlineUsersView.translationY,
                200.dpToPx(requireContext()),
            ).apply {
                duration = 350
                start()
            }
        }
        // Returns the strip to its resting offset of 0 over 450ms, again starting from the current
        // translation.
        val animateHobbyOut = {
            hobbyAnimator?.cancel()
            hobbyAnimator = ObjectAnimator.ofFloat(
                binding.onlineUsersView,
                View.TRANSLATION_Y,
                binding.onlineUsersView.translationY,
                0f,
            ).apply {
                duration = 450
                start()
            }
        }
        binding.rvUsers.setContent {
            val scope = rememberCoroutineScope()
            val listState = rememberLazyGridState()
            // The grid recomposes on both the uiStateView flow and the users LiveData; users stays
            // null until the LiveData emits.
            val currentState by viewModel.uiStateView.collectAsState()
            val users by viewModel.users.observeAsState()

            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .nestedScroll(rememberNestedScrollInteropConnection()),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // No user cells render while users is null, but the footer item below is still
                // added.
                users?.let { list ->
                    items(list) { item ->
                        InterestUserDetail(
                            item,
                            currentState.likedUserIds.contains(item.id),
                            if (currentState.startingChatIds.contains(item.id)) LoadState.LOADING else LoadState.NONE,
                            {
                                // The first callback passes the item's id to loadUsers.
                                viewModel.loadUsers(item.id)
                            },
                            { user ->
                                AnalyticsTracker.track("friendsLikeClick")
                                // The first like under this user-scoped key goes through the
                                // confirmation sheet. Later likes like directly.
                                if (MmkvStore.consumeFirstRun(UserContext.key("irlLikeReactionGuide"))) {
                                    viewModel.likeUser(user)
                                } else {
                                    showLikeAlert(user)
                                }
                            },
                            {
                                AnalyticsTracker.track("friendsUserVisit")
                                // Visiting a profile routes by the user's id.
                                Router.toUser(item.id)
                            },
                        )
                    }
                }

                // A full-width footer spanning all three columns shows the load state under the
                // users, with a minimum height so the indicators have room.
                item(span = { GridItemSpan(3) }) {
                    Box(
                        modifier = Modifier
                            .requiredSizeIn(minHeight = adaptiveDp(200)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Any state other than LOADING, EMPTY or ERROR leaves the footer blank.
                        when (currentState.loadState) {
                            LoadState.LOADING -> loadingView(
                                Modifier.align(Alignment.TopCenter),
                                colorResource(R.color.gray_02),
                            )

                            LoadState.EMPTY -> {
                                emptyView(
                                    Modifier.align(Alignment.Center),
                                    stringResource(WordingR.string.online_interest_empty_hint),
                                )
                            }

                            LoadState.ERROR -> {
                                // Retry repeats loadSource's guard but launches in the
                                // composition's scope, so the retry is cancelled if the grid
                                // leaves composition.
                                errorView(Modifier.align(Alignment.Center)) {
                                    val job = loadJob
                                    if (job == null || !job.isActive) {
                                        loadJob = scope.launch {
                                            viewModel.observeHeader(sourceType, id).collect()
                                        }
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }

            // Holds 1 once a scroll has slid the strip in and 0 otherwise; remember keeps it
            // across recompositions.
            val itemPosition = remember { mutableIntStateOf(0) }
            // Reading layoutInfo through derivedStateOf lets the threshold check see the latest
            // layout.
            val layoutInfo by remember { derivedStateOf { listState.layoutInfo } }
            if (listState.isScrollInProgress) {
                // The effect enters composition when a scroll starts and is disposed when
                // isScrollInProgress turns false and this branch leaves composition; that disposal
                // slides the strip back and resets the flag.
                DisposableEffect(Unit) {
                    onDispose {
                        if (itemPosition.intValue != 0 && itemPosition.intValue == 1) {
                            animateHobbyOut()
                        }
                        itemPosition.intValue = 0
                    }
                }

                // Only the first recomposition of a scroll starts the slide in; later
                // recompositions see 1 and skip it.
                if (itemPosition.intValue != 1) {
                    animateHobbyIn()
                }

                // The state is reset to 0 when the scroll ends, so the next scroll slides the bar
                // away again.
                itemPosition.intValue = 1

                // Load more once fewer than four items remain past the visible ones
                val lastVisibleItem = layoutInfo.visibleItemsInfo.takeIf { it.isNotEmpty() }
                if (lastVisibleItem != null) {
                    // visibleItemsInfo is ordered, so its first entry holds the lowest visible
                    // index.
                    val lastItemIndex = lastVisibleItem.first().index
                    // The footer counts toward totalItemsCount. For example, 30 users plus the
                    // footer give 31 items; with index 20 first and 8 items visible, 31 - 20 - 8 =
                    // 3, which is below 4, so loadSource runs unless a load is active.
                    if (layoutInfo.totalItemsCount - lastItemIndex - lastVisibleItem.size < 4) {
                        loadSource()
                    }
                }
            }
        }

        binding.appTopBar.attachContentListeners(binding.ivCover, 53)
        binding.ivCover.setOnClickListener(this)
        binding.tvListTitle.setOnClickListener(this)

        val rvUsers = binding.rvUsers
        // Runs once before the first draw, when the root and top bar have been measured, so the
        // grid fills the space under the bar; a 2000px root minus a 300px bar gives 1700px.
        OneShotPreDrawListener.add(rvUsers) {
            rvUsers.updateLayoutParams {
                height = binding.root.measuredHeight - binding.appTopBar.measuredHeight
            }
        }

        // The strip gets the same source and id, plus the view lifecycle.
        binding.onlineUsersView.bind(sourceType, id, viewLifecycleOwner.lifecycle)
        // The background animation loops forever, restarting from its first frame each time.
        binding.bgLottie.setRepeatCount(ValueAnimator.INFINITE)
        binding.bgLottie.setRepeatMode(ValueAnimator.RESTART)
        binding.bgLottie.setAnimation("online_members.json")
        binding.bgLottie.playAnimation()
        // A single drawable is kept so the header collector below can restyle its stroke, fill and
        // alpha in place.
        val hobbyBackground = MaterialShapeDrawable()
        hobbyBackground.setCornerSize(14.dpToPx(context))
        binding.hobbyLayout.background = hobbyBackground
        binding.hobbyLayout.setOnClickListener(this)

        launchInViewLifecycle {
            // collectLatest drops an unfinished render when a newer state arrives; runIfChanged
            // keys the block on headerInfo, and a null header draws nothing.
            viewModel.uiStateView.collectLatest { state ->
                runIfChanged(state.headerInfo) { header ->
                    header ?: return@runIfChanged
                    imageLoader.load(header.coverUrl).into(binding.ivCover)
                    binding.tvTitle.text = header.footer
                    binding.barContent.fadeIn()

                    // With no hobbyStatus, the save control keeps its previous visibility.
                    header.hobbyStatus?.let {
                        if (it.collectedStatus != null) {
                            binding.hobbyLayout.isVisible = true
                            // saved is true when either flag is set, and the two branches below
                            // choose the filled or outlined style from it.
                            val saved = it.collectedStatus?.collectedByCreated == true ||
                                it.collectedStatus?.collectedByDefault == true
                            hobbyBackground.alpha = 0xff
                            hobbyBackground.setStroke(1.dpToPx(context), getColorCompat(R.color.orange_04))
                            // Not yet saved: an outlined look with a transparent fill, an orange
                            // icon and text, and the add-to-save label. This is the only state the
                            // hobbyLayout click acts on.
                            if (!saved) {
                                binding.ivSave.setImageResource(R.drawable.ic_saved)
                                binding.ivSave.imageTintList =
                                    getColorCompat(R.color.orange_04).toColorStateList()
                                hobbyBackground.setStroke(1.dpToPx(context), getColorCompat(R.color.orange_04))
                                hobbyBackground.fillColor = ColorStateList.valueOf(TRANSPARENT)
                                binding.tvHobby.text =
                                    getString(WordingR.string.online_interest_add_to_save)
                                binding.tvHobby.setTextColor(getColorCompat(R.color.orange_04))
                            } else {
                                // Already saved: an orange fill, with the icon and text in the
                                // content_bg color.
                                hobbyBackground.fillColor = ColorStateList.valueOf(getColorCompat(R.color.orange_04))
                                binding.ivSave.setImageResource(R.drawable.ic_save)
                                binding.ivSave.imageTintList = getColorCompat(R.color.content_bg).toColorStateList()
                                binding.tvHobby.text =
                                    getString(WordingR.string.online_interest_aleady_save)
                                binding.tvHobby.setTextColor(getColorCompat(R.color.content_bg))
                            }
                        } else {
                            // Without a collected status, a caption naming the header footer can
                            // be shown with the background hidden by alpha 0; otherwise the
                            // control is gone.
                            if (it.showCaption == true) {
                                hobbyBackground.alpha = 0
                                binding.hobbyLayout.isVisible = true
                                binding.ivSave.setImageResource(R.drawable.ic_save)
                                binding.ivSave.imageTintList = getColorCompat(R.color.orange_04).toColorStateList()
                                binding.tvHobby.text = getString(
                                    WordingR.string.online_interest_can_not_save_tips,
                                    header.footer,
                                )
                            } else {
                                binding.hobbyLayout.isGone = true
                            }
                        }
                    }
                }
            }
        }

        // The strip's click is set last, after bind, and taps on it open the bubble overlay.
        binding.onlineUsersView.setOnClickListener(::onSourceBubbleClick)
    }
}
