/*
 * Hosts the Connect home tab: a tab bar, a top bar and a container in which one child pager
 * fragment is shown per tab. The view model's tab list flows into TabFragmentManager, which adds,
 * hides, shows and removes the child fragments by tag. It also queues work that arrives after the
 * fragment manager has saved its state and replays it from resume(). Children send the fragment
 * results "storyScrollUp", "onBindStory", "primaryColorsReady" and "storyStartSwitch", which drive
 * the top bar's background alpha, animations and the Compose bar state in tabState. Tab selection
 * drives the tab colours, the rewind icon's alpha and which feed pager receives the option and
 * rewind clicks.
 */
package pdb.app.user.irl

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.collection.ArraySet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.compose.AsyncImage
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseFragment
import pdb.app.common.UserContext
import pdb.app.user.R
import pdb.app.user.databinding.FragmentHomeConnetctTabBinding
import pdb.app.user.irl.feed.FeedsPagerFragment
import pdb.app.user.irl.feed.FeedsPagerFragmentPerf
import pdb.app.user.irl.guide.StoryGuideViewModel
import pdb.app.user.irl.nearby.NearbyPagerFragment
import pdb.app.user.irl.preference.IRLFilterActivity
import pdb.app.user.irl.preference.IRLPreferenceSheet
import pdb.app.user.irl.preference.IRLPreferenceViewModel
import pdb.app.user.irl.soul.SoulPagerFragment
import unnamed.AppHolder
import unnamed.BadgeTree
import unnamed.Logger as AppLogger
import unnamed.ConnectPalette
import unnamed.Easings
import unnamed.EventHub
import unnamed.RemoteConfig as FeatureFlags
import unnamed.HomeTabPage
import unnamed.StoryBarState
import unnamed.SystemBars
import unnamed.ViewBindingDelegate
import unnamed.applyClickEffect
import unnamed.colorOf
import unnamed.getCurrentTab
import unnamed.launchInScope
import unnamed.doOnDestroySafely as doOnDestroy
import unnamed.dpToPxRounded as dpToPx
import unnamed.logError
import unnamed.tappable as noRippleClickable
import unnamed.observerKey
import unnamed.selectTabAt
import unnamed.setOnTabUp
import unnamed.toColorStateList
import unnamed.trackEvent
import unnamed.withAlpha

/**
 * Uses its own view as the click listener for the options and rewind icons, and as a HomeTabPage
 * it gets visibility callbacks that resume deferred fragment work.
 */
class HomeConnectTabFragment :
    BaseFragment<ConnectTabViewModel>(
        R.layout.fragment_home_connetct_tab,
        ConnectTabViewModel::class.java,
        true,
    ),
    View.OnClickListener,
    View.OnLongClickListener,
    HomeTabPage {
    /**
     * Keeps the ordered list of tab ids and shows one child fragment at a time in
     * R.id.fragmentContainerView, tagging each as "tab_<id>" so it can be found again. Work that
     * would need a commit after state save is stored in pendingTab or removedTabs and replayed by
     * resume().
     */
    class TabFragmentManager(
        private val fragmentManager: FragmentManager
    ) {

        /**
         * Position in tabs that could not be shown yet, either because the state was saved or
         * because the transaction failed; resume() shows it again.
         */
        private var pendingTab: Int? = null
        /**
         * Tab ids in display order; positions in this list are the indexes used by submitTab and
         * currentIndex.
         */
        private val tabs = arrayListOf<Int>()
        /**
         * Position of the tab last shown; -1 until the first successful submitTab, and
         * currentTabId() returns null while it is -1.
         */
        private var currentIndex = -1

        // Tabs whose fragments could not be removed because the state was
        // already saved. They are cleaned up on resume().
        private val removedTabs = ArraySet<Int>()


        /**
         * Maps the id at a position to a new pager instance; an id outside the three known tabs
         * throws, and submitTab catches that, logs it and leaves the position pending.
         */
        fun createFragment(index: Int): Fragment {
            val tabIndex = tabs[index]
            val fragment: Fragment? = when(tabIndex) {
                R.id.tabMeet -> FeedsPagerFragmentPerf()
                R.id.tabNearby -> NearbyPagerFragment()
                R.id.tab_soul -> SoulPagerFragment()
                else -> {
                    null
                }
            }

            return fragment ?: throw RuntimeException("unsupported tab index of $index")
        }

        /**
         * Same tag format that setTabs and resume build by hand from the id, so the three must
         * stay in step.
         */
        fun tagAt(index: Int): String {
            return "tab_${tabs[index]}"
        }

        /**
         * Replaces the tab list and removes the fragments of tabs that were dropped. Example: tabs
         * [A, B, C] and new list [B, D] leave [A, C] after removeIf, so tab_A and tab_C are
         * removed, then tabs becomes [B, D].
         */
        fun setTabs(allowedTab: List<Int>) {
            // Keep only the tabs that are not part of the new list.
            tabs.removeIf {
                allowedTab.contains(it)
            }
            // A tab that is back in the list must not be removed later.
            removedTabs.removeAll(allowedTab)

            // When every old tab is still allowed, nothing is dropped and no transaction is
            // opened.
            if (tabs.isNotEmpty()) {
                // Remove the fragments of the dropped tabs. Once the state is
                // saved we cannot commit, so record those tabs for resume().
                if (fragmentManager.isStateSaved) {
                    // Deferred until resume(); a dropped tab that returns in a later call is taken
                    // back out of this set.
                    removedTabs.addAll(tabs)
                } else {
                    // commit() is asynchronous, so the removals run after this call returns;
                    // failures are only logged.
                    runCatching {
                        val transaction = fragmentManager.beginTransaction()
                        tabs.mapNotNull {
                            fragmentManager.findFragmentByTag("tab_$it")
                        }.forEach {
                            transaction.remove(it)
                        }
                        transaction.commit()
                    }.onFailure {
                        it.logError()
                    }
                }
            }
            tabs.clear()
            // currentIndex is a position, not an id, so after the swap above the same position is
            // shown. Example: with currentIndex 1, [A, B] becomes [B, D] and D is shown.
            tabs.addAll(allowedTab)
            // Show the current index again against the new tab list.
            submitTab(currentIndex)
        }

        /**
         * Called when the page becomes visible; it commits the removals recorded while the state
         * was saved, then retries the pending tab.
         */
        fun resume() {
            // Remove the fragments recorded while the state was saved.
            runCatching {
                val transaction = fragmentManager.beginTransaction()
                removedTabs.forEach { tab ->
                    fragmentManager.findFragmentByTag("tab_$tab")?.let {
                        transaction.remove(it)
                    }
                }
                transaction.commit()
            }.onFailure {
                it.logError()
            }
            // Cleared even when the commit failed, so a failed removal is not retried.
            removedTabs.clear()
            // submitTab clears pendingTab first and sets it again only if the state is still saved
            // or the commit fails.
            pendingTab?.let {
                submitTab(it)
            }
        }

        /**
         * Id of the shown tab, or null when nothing has been shown or the list has become shorter
         * than currentIndex.
         */
        fun currentTabId(): Int? {
            return tabs.getOrNull(currentIndex)
        }

        /**
         * Shows the fragment at a position and hides all others in one synchronous transaction.
         * Positions outside 0 until tabs.size are ignored and also drop any pending tab.
         */
        fun submitTab(index: Int) {
            pendingTab = null
            if (index >= 0 && index < tabs.size) {
                // Committing after onSaveInstanceState would throw, so the position is kept for
                // resume().
                if (fragmentManager.isStateSaved) {
                    pendingTab = index
                    return
                }
                runCatching {
                    val transaction = fragmentManager.beginTransaction()
                    // Reuses the fragment already added under this tag; otherwise creates one and
                    // adds it in the same transaction, so it is added and shown together.
                    val newFragment = fragmentManager.findFragmentByTag(tagAt(index)) ?: run {
                        val fragment = createFragment(index)
                        transaction.add(R.id.fragmentContainerView, fragment, tagAt(index))
                        fragment
                    }
                    // Hide every visible fragment other than the one being shown.
                    fragmentManager.fragments.filter {
                        it != newFragment && !it.isHidden
                    }.forEach {
                        transaction.hide(it)
                    }
                    // Hidden fragments stay added and keep their state; only dropped tabs are
                    // removed, by setTabs and resume.
                    transaction.show(newFragment)
                    currentIndex = index
                    AppLogger.log(msg = "Current Connect Tab $index")
                    // commitNow runs the transaction before returning, so currentTabId() and the
                    // fragment list reflect the new tab straight away, which dispatchPendingTab
                    // depends on.
                    transaction.commitNow()
                }.onFailure {
                    it.logError()
                    // A failed commit is retried on the next resume().
                    pendingTab = index
                }
            }
        }

        /**
         * Translates a tab id into its position; an id not in the current list does nothing.
         */
        fun setIndex(tabId: Int) {
            val tabIndex = tabs.indexOf(tabId)
            if (tabIndex >= 0) {
                submitTab(tabIndex)
            }
        }
    }

    override fun onPageReselected() {}

    /**
     * Only the visible case does anything: the status bar is set for a light style and deferred
     * tab work is replayed.
     */
    override fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            activity?.let {
                SystemBars.setLightStatusBar(it, true)
                tabManager?.resume()
            }
        }
    }

    /**
     * Bound lazily to requireView(), so it can only be used while the fragment has a view;
     * isMeetTabSelected checks view first for that reason.
     */
    internal val binding: FragmentHomeConnetctTabBinding by ViewBindingDelegate { fragment: HomeConnectTabFragment ->
        FragmentHomeConnetctTabBinding.bind(fragment.requireView())
    }

    internal var tabManager: TabFragmentManager? = null
    /**
     * Read once per fragment instance from the remote flag; it picks which feed pager class the
     * option and rewind clicks look for.
     */
    val useOldFeedPager: Boolean by lazy {
        FeatureFlags.getBoolean("oldFeedPager")
    }
    private val preferenceViewModelLazy = lazy {
        getViewModel(IRLPreferenceViewModel::class.java, true)
    }
    /**
     * Created on first access, which happens in onViewCreated through loadFilters.
     */
    val preferenceViewModel get() = preferenceViewModelLazy.value
    /**
     * State of the Compose bar. Updates use copy on the current value with a safe call, so once it
     * is null later updates keep it null and the bar draws nothing.
     */
    private val tabState = MutableLiveData<StoryBarState?>(StoryBarState())
    /**
     * Tab id waiting for the tab list to contain it; dispatchPendingTab applies it and clears it
     * once that tab is current.
     */
    internal var pendingTabId: Int? = null

    /**
     * Handles the "changeTab" result by finding the tab layout position whose tab id matches the
     * bundle's "id" and selecting it; a bundle without "id" is ignored.
     */
    private fun onChangeTabResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "changeTab" -> {
                if (result.containsKey("id")) {
                    val id = result.getInt("id")
                    // Returns without change when the tab layout gives no tab list.
                    val tabs = binding.tabLayout.getTabList() ?: return
                    val index = tabs.indexOfFirst { it.id == id }
                    binding.tabLayout.selectTabAt(index)
                }
            }

            "rewindVisible" -> {
                val visible = result.getBoolean("visible")
                binding.ivRewind.isInvisible = !visible
            }
        }
    }

    private fun onRewindVisibleResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "rewindVisible" -> {
                val visible = result.getBoolean("visible")
                binding.ivRewind.isInvisible = !visible
            }
        }
    }

    private fun openUserCenter(view: View) {
        Router.toUserCenter()
    }

    /**
     * Draws the collapsed bar only while the state has scrolledUp set: the avatar and name of the
     * bound story, 44dp high.
     */
    fun setupBar() {
        binding.barCompose.setContent {
            val state by tabState.observeAsState()
            val currentState = state
            if (currentState != null) {
                if (currentState.scrolledUp) {
                    // The empty clickable keeps taps on the bar from reaching the views
                    // underneath.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            // Swallows taps on the bar area.
                            .clickable { }
                    ) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(
                                    start = 16.dp,
                                )
                                .noRippleClickable {
                                    // Taps only act once a story has been bound with a uid; they
                                    // scroll the new feed pager to its top.
                                    if (currentState.uid != null) {
                                        trackEvent("meetUserAvatarClick")
                                        val fragment = childFragmentManager.fragments.firstOrNull {
                                            it is FeedsPagerFragmentPerf
                                        }
                                        (fragment as? FeedsPagerFragmentPerf)?.scrollToTop()
                                    }
                                },
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            AsyncImage(
                                model = currentState.imageUrl,
                                contentDescription = "",
                                modifier = Modifier
                                    .size(32.dp)
                                    .clip(CircleShape)
                            )
                            Text(
                                text = currentState.name ?: "",
                                modifier = Modifier.align(Alignment.CenterVertically),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color(0xFFFFFFFF),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(600),
                                    letterSpacing = 0.48.sp,
                                    lineHeight = 22.4.sp,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Both icons get the same tinted style, and the options icon also gets a translucent
     * background and the filter drawable.
     */
    fun setupActionIcons() {
        binding.ivRewind.applyClickEffect()
        binding.ivOptions.applyClickEffect()
        binding.ivRewind.imageTintList = (-1).withAlpha(0.95f).toColorStateList()
        binding.ivOptions.imageTintList = (-1).withAlpha(0.95f).toColorStateList()
        binding.ivOptions.background = ColorDrawable((-16777216).withAlpha(0.3f))
        binding.ivOptions.setImageResource(BaseR.drawable.ic_filter_3_fill)
    }

    /**
     * Applies the id stored in pendingTabId through the tab manager. The id is kept when the tab
     * is not in the list yet or could not be shown, so a later tab list emission can try again.
     */
    fun dispatchPendingTab() {
        pendingTabId?.let {
            tabManager?.setIndex(it)
            if (tabManager?.currentTabId() == it) pendingTabId = null
        }
    }

    /**
     * Last offset passed to updateScrollOffset; onTabSelected replays it when the soul tab is
     * selected.
     */
    private var scrollOffset: Int = 0

    /**
     * Fades the tab layout out as content scrolls, only on the soul tab, reaching zero alpha at
     * 60. Example: offset 30 gives 1 - 0.5 = 0.5, and offset 90 is capped at 1 and gives 0. An
     * unchanged offset is skipped unless forceUpdate is set.
     */
    fun updateScrollOffset(offset: Int, maxOffset: Int, forceUpdate: Boolean = false) {
        if (!forceUpdate && scrollOffset == offset) {
            return
        }
        scrollOffset = offset
        val tabSelectedTag = binding.tabLayout.getCurrentTab()?.id
        when (tabSelectedTag) {
            R.id.tab_soul -> {
                binding.tabLayout.alpha = 1f - (offset / 60f).coerceAtMost(1f)
            }
        }
    }

    /**
     * Wires the view in order: tab listener, top bar padding, tab manager, event and badge
     * collectors, fragment result listeners, story animations, then the tab list collector and the
     * loader. The tab listener uses tabManager with a safe call, so selections made before it
     * exists are ignored.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("connectTabView")
        viewModel.refreshConnectConfig()
        applyTabColors()
        preferenceViewModel.loadFilters(true)

        binding.tabLayout.showDivider = false
        // Selecting a tab shows its child fragment, sets the rewind icon and tab layout alpha and
        // recolours the tabs.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val selectedTab = tab ?: return
                // Tabs the layout cannot place are ignored.
                val position = binding.tabLayout.indexOfTab(selectedTab) ?: return
                tabManager?.setIndex(selectedTab.id)
                binding.tabLayout.selectTabAt(position)
                val tag = binding.tabLayout.getCurrentTab()?.id
                // Rewind is fully visible on the nearby and meet tabs and hidden on any other.
                // Those two tabs also restore the tab layout alpha, while other tabs reapply the
                // stored scroll offset through a forced update.
                binding.ivRewind.alpha = when (tag) {
                    R.id.tabNearby -> {
                        binding.tabLayout.alpha = 1f
                        1f
                    }
                    R.id.tabMeet -> {
                        binding.tabLayout.alpha = 1f
                        1f
                    }
                    else -> {
                        updateScrollOffset(scrollOffset, Int.MAX_VALUE, true)
                        0f
                    }
                }
                applyTabColors()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        binding.barSpace.setOnTabUp { }
        binding.coverBadge.dotMode = true
        // Moves the top bar below the status bar, plus 6dp.
        binding.feedTopBar.setPadding(
            binding.feedTopBar.paddingLeft,
            SystemBars.statusBarHeight() + dpToPx(6),
            binding.feedTopBar.paddingRight,
            binding.feedTopBar.paddingBottom
        )
        // Uses childFragmentManager, so the pager fragments belong to this fragment and are found
        // through childFragmentManager.fragments below.
        tabManager = TabFragmentManager(childFragmentManager)
        binding.ivOptions.setOnClickListener(this)
        binding.ivRewind.setOnClickListener(this)

        binding.ivUserCover.applyClickEffect()
        binding.ivUserCover.setOnClickListener { v ->
            openUserCenter(v)
        }

        // Scrolls the feed to the top for each hub event, but only while the meet tab is selected.
        launchInScope {
            EventHub.events()
                .filter { isMeetTabSelected() }
                .onEach { scrollFeedToTop() }
                .collect()
        }

        launchInScope {
            // Shows the coin badge count whenever a badge node whose parent key is "UserCoin"
            // changes.
            UserContext.store().getViewModel(BadgeTree::class.java).collectUpdates({ node ->
                node?.parent?.key == "UserCoin"
            }) { badges ->
                binding.coverBadge.showCount(badges.badgeOf("UserCoin"))
            }
        }

        // For a signed-out user, waits for the first non-null user info and refreshes the connect
        // config once; take(1) ends the collection after that.
        if (!UserContext.isLoggedIn()) {
            launchInScope {
                UserContext.store().userInfo()
                    .map { it != null }
                    .distinctUntilChanged()
                    .filter { it }
                    .take(1)
                    .collectLatest {
                        viewModel.refreshConnectConfig()
                    }
            }
        }

        // Results from child fragments arrive here, tied to the view lifecycle so they stop when
        // the view is destroyed.
        val fragmentManager = childFragmentManager
        fragmentManager.setFragmentResultListener(
            "changeTab",
            viewLifecycleOwner,
            this::onChangeTabResult
        )
        fragmentManager.setFragmentResultListener(
            "rewindVisible",
            viewLifecycleOwner,
            this::onRewindVisibleResult
        )

        val feedTopBar = binding.feedTopBar
        // The top bar starts fully transparent; the story scroll animation raises its alpha.
        feedTopBar.background = ColorDrawable(ConnectPalette.topBar().toArgb()).apply { alpha = 0 }
        binding.root.setBackgroundColor(ConnectPalette.background().toArgb())

        // Kept here so they can be cancelled when the view is destroyed.
        var storyScrollAnimator: Animator? = null
        // The children report scrolling up or down. The bar background fades between alpha 0 and
        // 255 over 250ms, starting from its current alpha so a reversal mid-fade does not jump.
        childFragmentManager.observerKey("storyScrollUp", viewLifecycleOwner) {
            if (containsKey("storyScrollUp")) {
                // The earlier animator is cancelled so two animators do not write the same alpha.
                storyScrollAnimator?.cancel()
                val animator = ValueAnimator.ofInt(
                    binding.feedTopBar.background!!.alpha,
                    if (getBoolean("storyScrollUp")) 255 else 0
                )
                animator.addUpdateListener {
                    binding.feedTopBar.background!!.alpha = it.animatedValue as Int
                }
                animator.duration = 250L
                animator.start()
                storyScrollAnimator = animator
                // Scrolled up hides the cover and tab layout, and tabState makes the Compose bar
                // appear in their place.
                binding.coverLayout.isVisible = !getBoolean("storyScrollUp")
                binding.tabLayout.alpha = if (getBoolean("storyScrollUp")) 0f else 1f
                tabState.value = tabState.value?.copy(scrolledUp = getBoolean("storyScrollUp"))
            }
        }
        // Copies the bound story's image, name and uid into the bar state; null values show as no
        // image or empty text.
        childFragmentManager.observerKey("onBindStory", viewLifecycleOwner) {
            tabState.value = tabState.value?.copy(
                imageUrl = getString("shareUrl"),
                name = getString("name"),
                uid = getString("uid"),
            )
        }
        // Replaces the bar background with the story's primary colour but keeps the current alpha,
        // so the scroll fade level is not reset.
        childFragmentManager.observerKey("primaryColorsReady", viewLifecycleOwner) {
            val drawable = ColorDrawable(getInt("primaryColor"))
            drawable.alpha = binding.feedTopBar.background!!.alpha
            binding.feedTopBar.background = drawable
        }
        var storySwitchAnimator: Animator? = null
        // Fades the whole top bar out over 250ms and back in from 450ms to 700ms, leaving it
        // invisible for 200ms while the story switches.
        childFragmentManager.observerKey("storyStartSwitch", viewLifecycleOwner) {
            val set = AnimatorSet()
            val fadeOut = ObjectAnimator.ofFloat(binding.feedTopBar, View.ALPHA, 1f, 0f).apply {
                duration = 250L
                interpolator = Easings.standard()
            }
            val fadeIn = ObjectAnimator.ofFloat(binding.feedTopBar, View.ALPHA, 0f, 1f).apply {
                duration = 250L
                startDelay = 450L
                interpolator = Easings.standard()
            }
            set.playTogether(fadeOut, fadeIn)
            set.start()
            storySwitchAnimator = set
        }

        // Running animators hold references to the bound views, so they are cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycle.doOnDestroy {
            storyScrollAnimator?.cancel()
            storySwitchAnimator?.cancel()
        }

        // Collects the tab list only while the view is started. Each emission replaces the tabs
        // and then tries the pending tab id, which may only now be in the list.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.tabs.collect { tabs ->
                    tabManager?.setTabs(tabs)
                    dispatchPendingTab()
                }
            }
        }
        setupBar()
        setupActionIcons()
        launchInScope { ConnectTabsLoader.load(this@HomeConnectTabFragment) }
    }

    /**
     * Recolours the background, indicator and tab text for the selected tab. The soul and meet
     * tabs use fixed colours with half alpha for unselected text, and any other tab uses resource
     * colours.
     */
    private fun applyTabColors() {
        val selectedId = binding.tabLayout.getCurrentTab()?.id
        binding.root.setBackgroundColor(ConnectPalette.background().toArgb())
        val indicatorColor = when (selectedId) {
            R.id.tab_soul -> -1
            R.id.tabMeet -> -1
            else -> colorOf(BaseR.color.pbdgreen_04)
        }
        binding.tabLayout.setSelectedTabIndicatorColor(indicatorColor)
        val normal = when (selectedId) {
            R.id.tab_soul -> Color(0x80FFFFFF).toArgb()
            R.id.tabMeet -> (-1).withAlpha(0.5f)
            else -> colorOf(BaseR.color.gray_04)
        }
        val selected = when (selectedId) {
            R.id.tab_soul -> Color(0xFFFFFFFF).toArgb()
            R.id.tabMeet -> -1
            else -> colorOf(BaseR.color.gray_01)
        }
        binding.tabLayout.setTabTextColors(
            normal,
            selected
        )
    }

    /**
     * The options icon opens the preference sheet for the current tab and pauses the feed; rewind
     * rewinds the feed and pauses it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivOptions -> {
                val sheet = IRLPreferenceSheet()
                val bundle = Bundle()
                val tabId = binding.tabLayout.getCurrentTab()?.id
                // Maps the selected tab to the "tabId" string the sheet receives and records a
                // click event per tab; other tabs pass null.
                val tabIdString =
                    when (tabId) {
                        R.id.tabMeet -> {
                            trackEvent("ConnectStoriesPreferenceClick")
                            "meet"
                        }

                        R.id.tabNearby -> {
                            trackEvent("connectNearbyPreferenceClick")
                            "nearby"
                        }

                        R.id.tab_soul -> {
                            trackEvent("connectSoulPreferenceClick")
                            "soul"
                        }

                        else -> {
                            null
                        }
                    }
                bundle.putString("tabId", tabIdString)
                sheet.arguments = bundle
                sheet.show(parentFragmentManager, "IRLPreferenceSheet")
                // Looks up the first child fragment of whichever pager class the flag selects, and
                // does nothing when none is attached.
                if (useOldFeedPager) {
                    val fragment = childFragmentManager.fragments.firstOrNull {
                        it is FeedsPagerFragment
                    }
                    (fragment as? FeedsPagerFragment)?.pausePlayback()
                } else {
                    val fragment = childFragmentManager.fragments.firstOrNull {
                        it is FeedsPagerFragmentPerf
                    }
                    (fragment as? FeedsPagerFragmentPerf)?.pausePlayback()
                }
            }

            R.id.ivRewind -> {
                if (useOldFeedPager) {
                    val fragment = childFragmentManager.fragments.firstOrNull {
                        it is FeedsPagerFragment
                    }
                    (fragment as? FeedsPagerFragment)?.apply {
                        rewind()
                        pausePlayback()
                    }
                } else {
                    val fragment = childFragmentManager.fragments.firstOrNull {
                        it is FeedsPagerFragmentPerf
                    }
                    (fragment as? FeedsPagerFragmentPerf)?.apply {
                        rewind()
                        pausePlayback()
                    }
                }
            }

        }
    }

    /**
     * Returning true tells Android the long click was consumed.
     */
    override fun onLongClick(v: View?): Boolean {
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Returns false when there is no view, so callers such as the event hub collector and
     * isScreenshotProtected can call it at any time.
     */
    fun isMeetTabSelected(): Boolean {
        if (view == null) return false
        return binding.tabLayout.getCurrentTab()?.id == R.id.tabMeet
    }

    fun refreshFeed() {
        findFeedPager()?.refresh()
    }

    fun reloadFeed() {
        findFeedPager()?.reload()
    }

    fun scrollFeedToTop() {
        findFeedPager()?.scrollToTop()
    }

    /**
     * Marks the tab as released in the app holder once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AppHolder.get().setConnectTabReleased(true)
    }

    /** Whether a screenshot is to be ignored here: the stories tab shows other people's pictures. */
    fun isScreenshotProtected(): Boolean = isMeetTabSelected()

    /** Opens the relationship looked for, as the profile tab opens it (HomeActivity's tab id 600). */
    fun showRelationships() {
        val context = context ?: return
        startActivity(Intent(context, IRLFilterActivity::class.java).apply {
            putExtra("tabId", "meet")
            putExtra("tag", R.id.relationshipAction)
        })
    }

    /**
     * Activity-scoped, so the same guide model is shared with the activity; null when the fragment
     * is not attached.
     */
    private fun storyGuide(): StoryGuideViewModel? =
        activity?.let { ViewModelProvider(it)[StoryGuideViewModel::class.java] }

    /** The story guide's first action (its dislike on HomeActivity's overlay): the guide's onboarding moves on. */
    fun onGuidePrimaryClick() {
        storyGuide()?.advanceOnboarding(isGuideAction = true)
    }

    /** The story guide's second action (its like): the guide's onboarding moves on. */
    fun onGuideSecondaryClick() {
        storyGuide()?.advanceOnboarding(isGuideAction = true)
    }

    /** The story guide's last action: its prompt is taken off the screen. */
    fun onGuideDismiss() {
        storyGuide()?.dismiss()
    }

    /**
     * Returns the first attached child of the new pager class, or null, so refreshFeed, reloadFeed
     * and scrollFeedToTop do nothing when that pager is absent.
     */
    fun findFeedPager(): FeedsPagerFragmentPerf? {
        return childFragmentManager.fragments.firstOrNull {
            it is FeedsPagerFragmentPerf
        } as FeedsPagerFragmentPerf?
    }

}
