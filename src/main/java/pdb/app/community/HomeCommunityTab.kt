/*
 * Builds the community home screen, which has a top bar, a horizontal row of boards, a tab strip
 * and a ViewPager2 of feed pages, plus a floating new-post button. onViewCreated stacks these
 * views in contentRoot, and each one is anchored below the one before it. It then wires
 * swipe-to-refresh, tab and page selection, and scroll results from child pages to whichever feed
 * page is showing, found through findCurrentPager. Coroutines started there watch the user's
 * avatar, coin badge, default tab and banner state. A pulse animation and a one-time guide bubble
 * draw attention to the new-post button.
 */
package pdb.app.community

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.PDBFragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdb.app.base.R as BaseR
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.wigets.DividerTabLayout
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.banner.GlobalBanner
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.community.databinding.FragmentHomeCommunityTabBinding
import pdb.app.compose.LoadMoreEffect
import pdb.app.wording.R as WordingR
import unnamed.CmsRepository
import unnamed.GradientShadowDrawable
import unnamed.InboxSummaryModel
import unnamed.ScreenMetrics
import unnamed.dpPxSystemRounded as dpSize
import unnamed.dpToPxRounded as dpToPx
import unnamed.dpToPx as dpToPxF
import unnamed.colorOf as getColorInt
import unnamed.doOnDestroySafely as onDestroyListener
import unnamed.fadeIn as playEnterAnimation
import unnamed.areEqualBy as sameItems
import unnamed.roundCorners as styleAsAvatar
import unnamed.selectTabAt
import unnamed.viewBinding
import unnamed.withAlpha

class HomeCommunityTab :
    BaseUserNoStateFragment<HomeCommunityViewModel>(
        R.layout.fragment_home_community_tab,
        HomeCommunityViewModel::class.java,
        true,
    ),
    View.OnClickListener {
    /**
     * Bound to the fragment's view, so it is only valid between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentHomeCommunityTabBinding::bind)

    /**
     * Only written through setBannerOf in the companion.
     */
    private var banner: GlobalBanner? = null

    /**
     * Set once the tab strip is inflated in onViewCreated; selectTabById does nothing while it is
     * null.
     */
    private var tabLayout: TabLayout? = null

    /**
     * Updated on each new page selection to the feed page then found by findCurrentPager.
     */
    private var pager: AbsFeedPager? = null

    /**
     * Pulse on the new-post background; cleared on click and in onDestroyView so it is not started
     * or resumed again.
     */
    private var pulseAnimator: Animator? = null

    /**
     * Holds the guide's text view once shown, which stops showNewPostGuide from adding a second
     * bubble.
     */
    private var newPostGuide: View? = null

    /**
     * Maps the pager's index to the page class that createFragment builds at that position, then
     * returns the first child fragment of exactly that class. It returns null for an index outside
     * 0..3 or before the page fragment exists.
     */
    private fun findCurrentPager(): AbsFeedPager? {
        val index = binding.tabPager.currentItem
        val clazz =
            when (index) {
                0 -> HomeCommunityBoardFeedPager::class.java
                1 -> HomeCommunityTrendingPager::class.java
                2 -> HomeCommunityFollowingPager::class.java
                3 -> HomeCommunityLocalPager::class.java
                else -> return null
            }
        val children = childFragmentManager.fragments
        for (candidate in children) {
            // Compares exact classes, so a subclass of the wanted page would not match.
            if (candidate.javaClass != clazz) continue
            return (candidate as? AbsFeedPager)
        }
        return null
    }

    private fun observeFeedState() {
        // Collects the repository's banner state with a BannerCollector that is given this
        // fragment.
        launchOnView {
            CmsRepository.bannerStateFlow.collect(BannerCollector(this@HomeCommunityTab))
        }
    }

    /**
     * Fills the ComposeView with a row of boards read from the view model's feed flow. A load of
     * more boards is triggered through LoadMoreEffect on the same list state.
     */
    private fun setupBoards(container: ComposeView) {
        container.setContent {
            val result = viewModel.getFeedFlow().collectAsState()
            val listState = rememberLazyListState()

            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(BaseR.color.content_bg))
                    .padding(vertical = 16.dp),
                state = listState,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // This spacer and spacedBy(16.dp) both apply, so the first board starts 16 + 16 =
                // 32dp from the left edge.
                item {
                    Spacer(modifier = Modifier.width(16.dp))
                }
                items(result.value) { board ->
                    BoardRowItem(board, viewModel)
                }
                item {
                    // Trailing entry after every board, shown even when the board list is empty.
                    BoardRowMore(viewModel)
                }
            }

            LoadMoreEffect(listState, onLoadMore = {
                viewModel.loadBoards()
            })
        }
    }

    /**
     * Double-tap behaviour for the page currently shown; nothing happens if no page is found.
     */
    fun onReselected() {
        findCurrentPager()?.handleDoubleTap()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            BaseR.id.appTopBaInboxAction ->
                Router.toInbox()
            BaseR.id.nav_back ->
                activity?.finish()
            // Cancels the pulse and sets its background to alpha 0, so the view does not stay
            // frozen on a mid-pulse frame before navigating.
            R.id.ivNewPost -> {
                pulseAnimator?.cancel()
                pulseAnimator = null
                binding.addPostBg.alpha = 0f

                Router.toCreatePost(null, null, null, null)
            }
        }
    }

    /**
     * The pulse targets a view of the binding, so it is cancelled together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.appTopBar.setClickListener(this)

        val topBar = binding.appTopBar

        // Inbox clicks arrive both through this binding and through onClick via the top bar's
        // click listener.
        InboxSummaryModel.bindInboxAction(topBar, this, getUserContext(), BaseR.color.gray_01) {
            Router.toInbox()
        }

        topBar.setRightEndSpace(6.dpSize)

        // A generated id is needed because the tab strip below is anchored to it with
        // RelativeLayout.BELOW.
        val container =
            ComposeView(requireContext()).apply {
                this.id = View.generateViewId()
            }
        binding.contentRoot.addView(
            container,
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                addRule(RelativeLayout.BELOW, binding.appTopBar.id)
            },
        )

        // Holds the collector of the latest refresh so that a new pull cancels the previous one
        // and only one runs at a time.
        var job: Job? = null
        binding.refreshRoot.setColorSchemeColors(
            getColorInt(BaseR.color.pbdgreen_04),
        )
        // The refresh spinner travels from 50dp to 150dp from the top.
        binding.refreshRoot.setProgressViewOffset(false, 50.dpSize, 150.dpSize)
        // Refreshes only the page in view; with no page found, the gesture does nothing.
        binding.refreshRoot.setOnRefreshListener {
            val pager = findCurrentPager()
            if (pager != null) {
                pager.onRefresh()
                job?.cancel()
                job =
                    launchOnView {
                        PagerStateCollector(pager, this@HomeCommunityTab)()
                    }
            }
        }
        // With no current page this returns false, which means the list cannot scroll up, so the
        // pull-to-refresh gesture is allowed.
        binding.refreshRoot.setOnChildScrollUpCallback { parent, _ ->
            val pager = findCurrentPager()
            pager?.childScrollUp ?: false
        }

        // Inflated tab strip placed below the boards row; the cast fails if view_tab's root is not
        // a DividerTabLayout.
        val tabsLayout =
            layoutInflater.inflate(R.layout.view_tab, binding.contentRoot, false).also {
                it.setBackgroundResource(BaseR.color.bg_02)
                it.updatePadding(
                    top = 4.dpSize,
                    bottom = 4.dpSize,
                )
                binding.contentRoot.addView(
                    it,
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        addRule(RelativeLayout.BELOW, container.id)
                    },
                )
            } as DividerTabLayout

        // Completes the stack: top bar, boards row, tab strip, pager.
        binding.tabPager.updateLayoutParams<RelativeLayout.LayoutParams> {
            addRule(RelativeLayout.BELOW, tabsLayout.id)
        }

        setupBoards(container)
        tabLayout = tabsLayout

        tabsLayout.showDivider = false

        binding.ivNewPost.setOnClickListener(this)

        val activity = activity
        // Inside CommunityExploreActivity the bar gets a back button and title; elsewhere the
        // user's avatar with a coin badge is shown instead.
        if (activity is CommunityExploreActivity) {
            binding.appTopBar.addIconButton(
                BaseR.id.nav_back,
                BaseR.drawable.ic_back_arrow,
                getColorInt(BaseR.color.gray_02),
            )
            binding.appTopBar.setTitle(
                getString(WordingR.string.community),
            )
        } else {
            binding.ivUserCover.styleAsAvatar()
            binding.ivUserCover.isVisible = true
            binding.ivUserCover.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Avatar sits status bar height + 12dp down, while the badge below is at + 8dp, so
                // the badge ends up 4dp higher and overlaps the avatar's top.
                topMargin = (ScreenMetrics.statusBarHeight() + 6.dpSize + 6.dpSize)
            }
            binding.coverBadge.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = (ScreenMetrics.statusBarHeight() + 2.dpSize + 6.dpSize)
            }
            binding.ivUserCover.setOnClickListener {
                Router.toUserCenter()
            }

            launchOnView {
                // Skips null users and unchanged cover URLs; collectLatest drops an avatar load
                // still running when a newer URL arrives.
                UserContext.current().userFlow()
                    .filterNotNull()
                    .map { it.coverUrl() }
                    .distinctUntilChanged()
                    .collectLatest(AvatarLoader(this@HomeCommunityTab)::invoke)
            }
            launchOnView {
                // Only badge changes whose parent key is "UserCoin" update the count on the
                // avatar.
                UserContext.current().badges().collectUpdates(
                    { node -> node?.parent?.key == "UserCoin" },
                    { tree ->
                        binding.coverBadge.showCount(tree.badgeOf("UserCoin"))
                    },
                )
            }
        }

        // The order of this list sets the pager positions, 0 to 3, that findCurrentPager relies
        // on.
        val tabs =
            listOf(
                Tab(
                    R.id.homeCommBoardsTab,
                    getString(WordingR.string.community_boards_tabs),
                ),
                Tab(
                    R.id.homeCommExploreTab,
                    getString(WordingR.string.community_tab_gallery),
                ),
                Tab(
                    R.id.homeCommFollowingTab,
                    getString(WordingR.string.community_tab_following),
                ),
                Tab(
                    R.id.homeCommRegionTab,
                    getString(WordingR.string.community_tab_local),
                ),
            )

        val pagerAdapter =
            @SuppressLint("NotifyDataSetChanged")
            object : PDBFragmentStateAdapter(this) {
                // Starts empty so the adapter reports zero pages until submitTabs runs.
                var items = emptyList<Tab>()

                // Uses the tab's resource id as the stable item id; containsItem must accept
                // exactly these ids.
                override fun getItemId(position: Int): Long {
                    return items[position].id.toLong()
                }

                override fun containsItem(itemId: Long): Boolean {
                    return items.any { item ->
                        item.id.toLong() == itemId
                    }
                }

                // Returns false and changes nothing when sameItems finds the new list equal to the
                // current one by id. Otherwise it rebuilds every tab of the strip with the tab's
                // id and name, then notifies the adapter, and returns true.
                fun submitTabs(tabs: List<Tab>): Boolean {
                    items.sameItems(tabs) { new, old -> new.id == old.id }
                        .also {
                            if (it)
                                return false
                        }
                    items = tabs
                    tabsLayout.removeAllTabs()

                    tabs.forEachIndexed { index, tab ->
                        tabsLayout.addTab(
                            tabsLayout.newTab().apply {
                                id = tab.id
                                text = tab.name
                            },
                            index,
                        )
                    }
                    notifyDataSetChanged()
                    return true
                }

                override fun getItemCount(): Int {
                    return items.size
                }

                // Chooses the page by tab id rather than position, so each fragment stays matched
                // to its tab however the list is ordered; an unknown id throws.
                override fun createFragment(position: Int): Fragment {
                    return when (items[position].id) {
                        R.id.homeCommBoardsTab -> HomeCommunityBoardFeedPager()
                        R.id.homeCommFollowingTab -> HomeCommunityFollowingPager()
                        R.id.homeCommExploreTab -> HomeCommunityTrendingPager()
                        R.id.homeCommRegionTab -> HomeCommunityLocalPager()
                        else -> throw RuntimeException("unsupported tab index of $position")
                    }
                }
            }

        // Slides the new-post button out of the screen while a list is scrolling.
        var prevScrolling = false
        // Latest slide animation, kept so it is cancelled when the view lifecycle is destroyed.
        var stopAnimation: Animator? = null
        viewLifecycleOwner.lifecycle.onDestroyListener { stopAnimation?.cancel() }
        // Child pages report scrolling here under "ListScrolling" with an "isScrolling" flag; a
        // missing flag counts as not scrolling.
        childFragmentManager.setFragmentResultListener(
            "ListScrolling",
            viewLifecycleOwner,
        ) { _, bundle ->
            val isScrolling = bundle.getBoolean("isScrolling", false)
            // Repeated reports of the same state start no animation; only a change does.
            if (isScrolling != prevScrolling) {
                val target = binding.ivNewPost

                // Each animator starts from the current translationX, so reversing mid-slide
                // continues smoothly. When scrolling starts, the button and its background move
                // 150dp to the right; when it stops, both return to 0.
                val set =
                    if (isScrolling) {
                        AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(
                                    target,
                                    View.TRANSLATION_X,
                                    target.translationX,
                                    dpToPxF(150, target.context),
                                ),
                                ObjectAnimator.ofFloat(
                                    binding.addPostBg,
                                    View.TRANSLATION_X,
                                    binding.addPostBg.translationX,
                                    dpToPxF(150, target.context),
                                ),
                            )
                        }
                    } else {
                        AnimatorSet().apply {
                            playTogether(
                                ObjectAnimator.ofFloat(
                                    target,
                                    View.TRANSLATION_X,
                                    target.translationX,
                                    0f,
                                ),
                                ObjectAnimator.ofFloat(
                                    binding.addPostBg,
                                    View.TRANSLATION_X,
                                    binding.addPostBg.translationX,
                                    0f,
                                ),
                            )
                        }
                    }
                stopAnimation = set
                set.start()
            }
            prevScrolling = isScrolling
        }

        // Starts at -1 so the first selected page, position 0, is always handled.
        var lastPosition = -1
        val pageCallback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Ignores repeated calls for the same position so the tab strip and pager
                    // field are only updated on a real change.
                    if (lastPosition != position) {
                        lastPosition = position
                        tabsLayout.selectTabAt(position)
                        pager = findCurrentPager()
                    }
                }
            }
        binding.tabPager.registerOnPageChangeCallback(pageCallback)

        // Registered before submitTabs so selections made while tabs are added already move the
        // pager.
        tabsLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab?.id == R.id.homeCommFollowingTab) {
                        Track.clickFollowingTab()
                    }
                    // Jumps without smooth scrolling; a null tab returns before any page change.
                    binding.tabPager.setCurrentItem(tab?.position ?: return, false)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    findCurrentPager()?.handleDoubleTap()
                }
            },
        )

        // The adapter must be attached before submitTabs so its notifyDataSetChanged reaches the
        // pager.
        binding.tabPager.adapter = pagerAdapter
        pagerAdapter.submitTabs(tabs)

        launchOnView {
            // Each new value from DefaultTabFlow goes to TabSelector; collectLatest cancels
            // handling of an older value.
            DefaultTabFlow(UserContext.current().configs())
                .collectLatest(TabSelector(this@HomeCommunityTab)::invoke)
        }

        binding.tabPager.isUserInputEnabled = true

        // Grows the new-post background from 1x to 1.35x while fading it out. It runs once plus 3
        // repeats of 1600ms after a 400ms delay, about 400 + 4 × 1600 = 6800ms in total.
        pulseAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                binding.addPostBg,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.35f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.35f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
            ).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = 1600L
                startDelay = 400
                repeatCount = 3
                repeatMode = ObjectAnimator.RESTART
                start()
            }

        // The guide callback is tied to the view lifecycle owner so it does not fire after the
        // view is gone.
        viewModel.showCreatePostGuideIfNeeded(viewLifecycleOwner) {
            showNewPostGuide()
        }

        // Result from a board picker; a missing "BoardInfo" opens nothing. Otherwise create-post
        // opens with that board and its image and audio flags.
        parentFragmentManager.setFragmentResultListener(
            "pickedBoard",
            viewLifecycleOwner,
        ) { requestKey, result ->
            when (requestKey) {
                "pickedBoard" -> {
                    val board = result.getParcelable<BasicCoverNameInfo>("BoardInfo")
                    if (board != null) {
                        Router.toCreatePost(
                            board,
                            result.getBoolean("canPostImages"),
                            null,
                            result.getBoolean("canPostAudio"),
                        )
                    }
                }
            }
        }

        observeFeedState()
    }

    /**
     * Pauses the pulse while the fragment is hidden and resumes it only if it was paused, so a
     * finished or cancelled pulse is not restarted.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        pulseAnimator?.let {
            if (visible) {
                if (it.isPaused)
                    it.resume()
            } else {
                it.pause()
            }
        }
    }

    /**
     * Adds a tip bubble above the new-post button, aligned to the end of contentRoot with a 16dp
     * end margin. It returns early if a bubble was already added during this fragment's life.
     */
    private fun showNewPostGuide() {
        if (newPostGuide != null) {
            return
        }
        val imageView =
            PBDTextView(requireContext()).apply {
                textSize = 14f
                setFontWeight(700)
                // Caps the text at 144dp wide so longer translations wrap instead of widening the
                // bubble.
                maxWidth = dpToPx(144, context)
                setTextColor(getColorInt(BaseR.color.gray_02))
                setText(WordingR.string.onboarding_create_new_post_guide_tips)
            }

        val container =
            FrameLayout(requireContext()).apply {
                addView(imageView)
                val frame = this
                background =
                    GradientShadowDrawable(
                        getColorInt(BaseR.color.bg_03),
                        dpToPxF(8, imageView.context),
                    ).apply {
                        applyShadow(
                            dpToPxF(8, imageView.context),
                            0f,
                            dpToPxF(4, imageView.context),
                            getColorInt(BaseR.color.pbdgreen_03).withAlpha(0.08f),
                            frame,
                        )
                    }
            }
        // 12dp horizontal and 8dp vertical padding inside the bubble's background.
        imageView.setPadding(
            dpToPx(12, imageView.context),
            dpToPx(8, imageView.context),
            dpToPx(12, imageView.context),
            dpToPx(8, imageView.context),
        )
        binding.contentRoot.addView(
            container,
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ABOVE, R.id.ivNewPost)
                marginEnd = dpToPx(16, imageView.context)
            },
        )
        container.isVisible = true
        // Tapping the tip hides it and then runs the same click path as the new-post button, which
        // stops the pulse and opens create-post.
        imageView.setOnClickListener {
            container.isVisible = false
            binding.ivNewPost.performClick()
        }
        // Runs in the view's lifecycle scope, so the enter animation is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            container.playEnterAnimation()
        }
        newPostGuide = imageView
    }

    /**
     * Selects the first tab whose id matches; if no tab layout exists or no tab matches, nothing
     * changes.
     */
    private fun selectTabById(tabId: Int) {
        val layout = tabLayout ?: return
        repeat(layout.tabCount) { index ->
            if (layout.getTabAt(index)?.id == tabId) {
                layout.selectTabAt(index)
                return
            }
        }
    }

    private data class Tab(val id: Int, val name: CharSequence)

    /**
     * These give code outside the class access to the private binding, view model, banner, tab
     * strip and tab selection of a given instance.
     */
    companion object {
        fun bindingOf(tab: HomeCommunityTab): FragmentHomeCommunityTabBinding = tab.binding

        fun viewModelOf(tab: HomeCommunityTab): HomeCommunityViewModel = tab.viewModel

        fun bannerOf(tab: HomeCommunityTab): GlobalBanner? = tab.banner

        fun setBannerOf(tab: HomeCommunityTab, banner: GlobalBanner?) {
            tab.banner = banner
        }

        fun tabLayoutOf(tab: HomeCommunityTab): TabLayout? = tab.tabLayout

        fun selectTabAt(tab: HomeCommunityTab, tabId: Int) = tab.selectTabById(tabId)
    }
}
