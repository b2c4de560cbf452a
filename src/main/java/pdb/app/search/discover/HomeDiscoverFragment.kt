/*
 * Hosts the home Discover tab: a Compose list (search hint, greeting, entrance rows, section
 * cards, load state) inside a view layout that also holds the top bar, a flash-sale gift
 * animation, the avatar with a coin badge and a translation switcher. List content comes from
 * DiscoverViewModel's uiState and loading LiveData, and a load task runs each time the view
 * resumes. An onboarding overlay walks the pending tags in tagList order. Results enter through
 * applySearchResult and are cached in cardMap, and the click and got-it handlers dismiss the
 * current tag and move discoverState to the next cached card. Progress is kept in MmkvStore.
 */
package pdb.app.search.discover

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArraySet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.billing.BillingManager
import pdb.app.billing.OfferManager
import pdb.app.common.BaseUserFragment
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.common.UserContext
import pdb.app.common.rate.InAppRateSheet
import pdb.app.compose.ListLoad
import pdb.app.search.R as SearchR
import pdb.app.search.databinding.FragmentHomeDiscoverBinding
import pdb.app.search.home.SelectProfileSheet
import unnamed.DiscoverOnboardingScreen
import unnamed.DiscoverOnboardingState
import unnamed.EntranceItem
import unnamed.EventBus
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.PagerInterface
import unnamed.PersonalityItem
import unnamed.RemoteConfig
import unnamed.SystemBars
import unnamed.TranslationSwitcherStyle
import unnamed.ViewBindingDelegate
import unnamed.roundCorners
import unnamed.colorOf
import unnamed.dpToPxRounded
import unnamed.isDarkMode
import unnamed.isLocalI18nEnabled
import unnamed.launchInScope
import unnamed.orElse
import unnamed.pxToDp
import unnamed.setLocalI18nEnabled
import unnamed.track
import unnamed.lazyNone

@OptIn(ExperimentalMaterial3Api::class)
class HomeDiscoverFragment :
    BaseUserFragment<DiscoverViewModel>(
        SearchR.layout.fragment_home_discover,
        DiscoverViewModel::class.java,
        true
    ),
    View.OnClickListener,
    PagerInterface {
    /**
     * Set only from the "tag" fragment argument in onViewCreated. When true, the global
     * "discoverOnboardingDone" key is created as false if it is absent.
     */
    private var discoverOnboardingShown = false

    private val binding by ViewBindingDelegate { fragment: HomeDiscoverFragment ->
        FragmentHomeDiscoverBinding.bind(fragment.stateLayout.findContentChild())
    }

    /**
     * The card shown by the onboarding overlay. The Compose block draws the overlay whenever this
     * is non-null, so setting it to null removes the overlay.
     */
    internal val discoverState = MutableLiveData<DiscoverOnboardingState?>(DiscoverOnboardingState())

    /**
     * Latest result per tag, kept even while another tag is on screen, so that dismissing one card
     * can show the next cached one at once.
     */
    private val cardMap = mutableMapOf<String, DiscoverOnboardingState>()

    /**
     * Read once per fragment instance. Its value picks which branch in onViewCreated trims
     * tagList.
     */
    internal val onboardingStep by lazy {
        onboardingKey()
    }

    /**
     * Tags the user already clicked or dismissed in this fragment. applySearchResult ignores late
     * results for them.
     */
    private val dismissedTags = ArraySet<String>(3)

    /**
     * Order of the onboarding cards. Only the first entry may start the overlay, and entries are
     * removed as cards are dismissed or as stored flags mark them seen.
     */
    private val tagList = arrayListOf("music", "chemistry", "growth")

    private val offerHelper by lazyNone {
        offerManager()
    }

    /**
     * One-shot trigger. onReselected sets it to true, and the Compose block scrolls the list to
     * the top and resets it to false.
     */
    private val offerLoaded = MutableLiveData(false)

    private fun onboardingKey(): String {
        // The stored value is read under a key with the user id appended. The orElse block
        // supplies the remote config value for that case.
        return MmkvStore.getString(ChatCompatibilityUtils.appendUserId("discoverOnboarding"), null).orElse {
            RemoteConfig.getString("discoverOnboarding")
        }
    }

    private fun offerManager(): OfferManager {
        return OfferManager(getUserContext(), BillingManager.getInstance())
    }

    /**
     * Loads the background image into bgBlur at 0.3 of its target size.
     */
    private fun loadBackground(model: Any) {
        Glide.with(this).asDrawable().load(model).sizeMultiplier(0.3f).into(binding.bgBlur)
    }

    internal fun openSearch(searchQuery: String? = null) {
        track("globalSearchBarClick")
        Router.toSearch(requireContext(), searchQuery, null)
    }

    /**
     * Replays the gift animation from frame 0. The view check matters because binding is only
     * usable while the view exists.
     */
    fun onPageShown() {
        if (view != null) {
            binding.lavOfferGift.setProgress(0f)
            binding.lavOfferGift.playAnimation()
        }
    }

    fun onReselected() {
        offerLoaded.value = true
    }

    /**
     * Caches a result for a tag that is still pending and decides whether it appears. With tagList
     * [music, chemistry, growth] and nothing highlighted, a "chemistry" result is only cached. A
     * later "music" result is shown, and "chemistry" appears after music is dismissed.
     */
    internal fun applySearchResult(result: DiscoverOnboardingState) {
        val tag = result.key
        if (!dismissedTags.contains(tag) && tagList.isNotEmpty()) {
            cardMap[tag] = result
            // No highlight on screen means no card is active yet, so only the head of the queue
            // may take over.
            if (discoverState.value?.highlight == null) {
                if (tagList.first() == tag) {
                    discoverState.value = result
                }
            } else if (discoverState.value?.key == result.key) {
                discoverState.value = discoverState.value?.copy(
                    size = result.size,
                    offset = result.offset,
                    highlight = result.highlight
                )
            }
        }
    }

    /**
     * Dismisses the card, then runs its action by content type. EntranceItem cases also store a
     * per-user seen flag so the record_step branch skips the tag next time.
     */
    private fun onOnboardingClick(card: DiscoverOnboardingState) {
        dismissedTags.add(card.key)
        tagList.removeAll { it == card.key }
        when (val content = card.highlight) {
            is PersonalityItem -> {
                Router.toPersonality(content.personality.personality, content.personality.name())
            }

            is EntranceItem -> {
                when (content.entrance.clientType) {
                    "chemistry" -> {
                        track("searchBarChemistryClick_v2")
                        InAppRateSheet.setLastFromScene("chemistry_h5")
                        SelectProfileSheet.newInstance("chemistry")
                            .show(parentFragmentManager, "ChemistrySelectProfile")
                        MmkvStore.putBoolean(ChatCompatibilityUtils.appendUserId("discOBDChemistry"), true)
                    }

                    "music" -> {
                        track("searchBarPersonalityClick_v2")
                        content.entrance.jumpLink?.let { Router.tryRoute(it) }
                        MmkvStore.putBoolean(ChatCompatibilityUtils.appendUserId("discOBDMusic"), true)
                    }

                    "growth" -> {
                        InAppRateSheet.setLastFromScene("personality_h5")
                        track("searchBarMbtiClick_v2")
                        content.entrance.jumpLink?.let { Router.tryRoute(it) }
                        MmkvStore.putBoolean(ChatCompatibilityUtils.appendUserId("discOBDGrowth"), true)
                    }
                }
            }
            null -> {}
        }
        // Advances to the next pending tag's cached card. If that tag has no cached result yet, or
        // no tags remain, the overlay is cleared and onboarding is marked done globally.
        launchInScope {
            discoverState.value = cardMap[tagList.firstOrNull()]
            if (discoverState.value == null) {
                MmkvStore.putBoolean("discoverOnboardingDone", true)
            }
        }
    }

    /**
     * Same dismissal and per-user flags as onOnboardingClick, but it only tracks the event and
     * advances synchronously, with no routing.
     */
    private fun onOnboardingGotIt(card: DiscoverOnboardingState) {
        dismissedTags.add(card.key)
        tagList.removeAll { it == card.key }
        when (val content = card.highlight) {
            is PersonalityItem -> {}
            is EntranceItem -> {
                when (content.entrance.clientType) {
                    "chemistry" -> {
                        track("discoverChemistryGotIt")
                        MmkvStore.putBoolean(ChatCompatibilityUtils.appendUserId("discOBDChemistry"), true)
                    }

                    "music" -> {
                        track("discoverMusicGotIt")
                        MmkvStore.putBoolean(ChatCompatibilityUtils.appendUserId("discOBDMusic"), true)
                    }

                    "growth" -> {
                        track("discoverGrowthGotIt")
                        MmkvStore.putBoolean(ChatCompatibilityUtils.appendUserId("discOBDGrowth"), true)
                    }
                }
            }
            null -> {}
        }
        // When tagList is empty, firstOrNull gives null and the lookup yields null, which hides
        // the overlay.
        discoverState.value = cardMap[tagList.firstOrNull()]
        if (discoverState.value == null) {
            MmkvStore.putBoolean("discoverOnboardingDone", true)
        }
    }

    /**
     * The inbox is reachable from two view ids.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            SearchR.id.searchInput -> {
                openSearch()
            }

            R.id.appTopBaInboxAction -> {
                Router.toInbox()
            }

            SearchR.id.ivInbox -> {
                Router.toInbox()
            }

            SearchR.id.lavOfferGift -> {
                // Nothing happens when no flash sale is published. The published value is
                // destructured into its expiry and sync flag for the dialog.
                OfferManager.flashSaleLiveData.value?.let {
                    val (expire, syncSuccess) = it

                    track("personalityOfferClick")

                    OfferManager.showFlashSaleDialog(
                        offerHelper.billing, requireActivity(), expire,
                        syncSuccess
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Pushes the title below the status bar. The Compose list below uses a matching
            // status-bar-based top padding.
            topMargin = SystemBars.statusBarHeight() + 6.dpToPxRounded()
        }

        discoverOnboardingShown = arguments?.getBoolean("tag") == true

        // Creating the key as false only when it is absent keeps an earlier "done" from being
        // overwritten, and lets the non-record_step branches below keep their tags.
        discoverOnboardingShown.let { isTriggered ->
            if (!isTriggered) return@let
            if (!MmkvStore.containsKey("discoverOnboardingDone")) {
                MmkvStore.putBoolean("discoverOnboardingDone", false)
            }
        }

        // record_step trims tags by the per-user seen flags and ignores the global done key. A
        // stored growth flag or a logged-out user clears every tag.
        if (onboardingStep == "record_step") {
            if (MmkvStore.getBoolean(ChatCompatibilityUtils.appendUserId("discOBDChemistry"))) {
                tagList.removeAll {
                    it.isChemistryTag()
                }
            }
            if (MmkvStore.getBoolean(ChatCompatibilityUtils.appendUserId("discOBDGrowth"))) {
                tagList.clear()
            }
            if (MmkvStore.getBoolean(ChatCompatibilityUtils.appendUserId("discOBDMusic"))) {
                tagList.removeAll {
                    it.isMusicTag()
                }
            }
            if (!UserContext.isLoggedIn()) {
                tagList.clear()
            }
        } else {
            // got_it marks the current card to show its got-it action. Because the done key
            // defaults to true when missing, onboarding only proceeds if the key was created as
            // false.
            if (onboardingStep == "got_it") {
                discoverState.value = discoverState.value?.copy(showGotIt = true)
                if (MmkvStore.getBoolean("discoverOnboardingDone", true)) {
                    tagList.clear()
                }
            } else {
                // Any other step keeps only "music". For example, when opened with tag=true on a
                // fresh store, the done key is false and tagList becomes [music]. Without that
                // argument it reads true and the list is cleared.
                tagList.removeAll {
                    it.isChemistryOrGrowthTag()
                }
                if (MmkvStore.getBoolean("discoverOnboardingDone", true)) {
                    tagList.clear()
                }
            }
        }

        // The gift starts hidden and shows while a flash sale is published. Each emission replays
        // the animation from frame 0, repeating twice in RESTART mode.
        binding.lavOfferGift.isVisible = false
        // Runs again on each emission, including a null one, which hides the gift.
        OfferManager.flashSaleLiveData.observe(viewLifecycleOwner) {
            binding.lavOfferGift.isVisible = it != null
            binding.lavOfferGift.setProgress(0f)
            binding.lavOfferGift.setRepeatCount(2)
            binding.lavOfferGift.setRepeatMode(ValueAnimator.RESTART)
            binding.lavOfferGift.playAnimation()
        }
        binding.lavOfferGift.setOnClickListener(this)

        // repeatOnLifecycle starts the load task each time the view reaches RESUMED and cancels it
        // when the view drops below that state.
        lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                LoadDiscoverDataTask(this@HomeDiscoverFragment)(this)
            }
        }

        binding.coverBadge.dotMode = true
        binding.ivInbox.setOnClickListener(this)
        binding.translationSwitcher.style.value = TranslationSwitcherStyle(
            Color(colorOf(R.color.gray_01)),
            Color.Unspecified,
            Color(colorOf(R.color.pbdgreen_04))
        )
        // Toggles first, then persists the new expanded value, so the stored setting always
        // matches what the switcher shows.
        binding.translationSwitcher.setOnClickListener {
            binding.translationSwitcher.toggle()
            setLocalI18nEnabled(binding.translationSwitcher.expanded.value)
        }
        // Starts the switcher from the stored setting.
        binding.translationSwitcher.expanded.value = isLocalI18nEnabled()
        binding.ivUserCover.roundCorners()
        binding.ivUserCover.setOnClickListener { Router.toUserCenter() }

        launchInScope {
            // Null covers are filtered out, so a user without a cover leaves the last loaded image
            // in place.
            getUserContext().userInfoFlow()
                .map { user -> user?.coverUrl() }
                .filterNotNull()
                .onEach { avatar -> Glide.with(binding.ivUserCover).load(avatar).into(binding.ivUserCover) }
                .collect()
        }

        // Refresh the coin badge whenever a "UserCoin" node changes
        launchInScope {
            getUserContext().badges().collectUpdates({ node ->
                node?.parent?.key == "UserCoin"
            }) { tree ->
                binding.coverBadge.showCount(tree.badgeOf("UserCoin"))
            }
        }

        viewModel.uiState.map { it.bgImageModel }
            .observe(viewLifecycleOwner) { loadBackground(it!!) }

        // Checked once at view creation. If it is false, no rate-sheet subscription is made for
        // this view.
        if (InAppRateSheet.shouldShowRateSheet()) {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                EventBus.subscribe { event ->
                    if (event is InAppRateSheet.ShowInAppRateEvent) {
                        InAppRateSheet.showRateSheet(parentFragmentManager, event.fromScene)
                    }
                }
            }
        }

        binding.mainContent.setContent {
            // Drives both the pull-to-refresh modifier and the indicator. A null value counts as
            // not refreshing.
            val refreshing = viewModel.loading.observeAsState().value
            val pullRefreshState = rememberPullToRefreshState()
            val density = LocalDensity.current
            Box(modifier = Modifier.fillMaxSize()) {
                val uiState = viewModel.uiState.observeAsState().value
                // The list is omitted until the first uiState arrives. The indicator and the
                // overlay are still composed.
                if (uiState != null) {
                    val listState = rememberLazyListState()
                    LazyColumn(
                        modifier = Modifier
                            .padding(top = SystemBars.statusBarHeight().pxToDp() + 54.dp)
                            .fillMaxSize()
                            .pullToRefresh(refreshing == true, pullRefreshState) { viewModel.refresh() },
                        state = listState
                    ) {
                        item(contentType = "Search") {
                            with(SearchHintItem(this@HomeDiscoverFragment, uiState)) { composeSearchHint() }
                        }
                        item(contentType = "greeting") {
                            with(GreetingItem(uiState, this@HomeDiscoverFragment)) { composeGreetingCard() }
                        }
                        item(contentType = "SearchExtend") {
                            with(DiscoverRowsContent(uiState, density, this@HomeDiscoverFragment)) { renderEntranceRows() }
                        }
                        // One item per section card, indexed into the current uiState's list.
                        items(uiState.sectionCards.size, contentType = { "sectionCards" }) { i ->
                            DiscoverItemContent(uiState.sectionCards)(this, i)
                        }
                        item {
                            with(LoadStateContent(uiState, this@HomeDiscoverFragment)) { renderLoadState() }
                        }
                        item {
                            Spacer(Modifier.navigationBarsPadding())
                        }
                    }
                    // Asks the view model for more feed items as the list nears its end.
                    ListLoad(listState, onRequestLoadMore = { viewModel.loadFeed() })
                    // Resetting the flag right after launching the scroll keeps it from repeating
                    // on the next recomposition.
                    if (offerLoaded.observeAsState().value == true) {
                        val coroutineScope = rememberCoroutineScope()
                        coroutineScope.launch {
                            listState.animateScrollToItem(0)
                        }
                        offerLoaded.value = false
                    }
                }
                // Drawn after the list so it sits on top of it at the top center.
                PullToRefreshDefaults.Indicator(
                    pullRefreshState,
                    refreshing == true,
                    Modifier.align(Alignment.TopCenter),
                    color = colorResource(R.color.pbdgreen_04)
                )
                // Composed last in the Box, so the overlay covers both the list and the refresh
                // indicator.
                val card = discoverState.observeAsState().value
                if (card != null) {
                    DiscoverOnboardingScreen(
                        Modifier
                            .fillMaxSize()
                            .background(Color(0xBF000000)),
                        card,
                        { onOnboardingClick(card) },
                        { onOnboardingGotIt(card) }
                    )
                }
            }
        }
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        // Only reacts when the tab becomes visible: the status bar gets dark icons in light mode
        // and light icons in dark mode.
        if (isVisible) {
            activity?.let {
                SystemBars.setLightStatusBar(it, !it.isDarkMode())
            }
        }
    }

    /**
     * Intentionally a no-op. Adapter clicks are not used here.
     */
    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
    }

    /**
     * Accessors that let code outside the class read private state. getTagListOf returns the same
     * mutable list, typed as read-only.
     */
    companion object {
        fun getBindingOf(fragment: HomeDiscoverFragment): FragmentHomeDiscoverBinding = fragment.binding

        fun getDiscoverStateOf(fragment: HomeDiscoverFragment) = fragment.discoverState

        fun getCardMapOf(fragment: HomeDiscoverFragment): Map<String, DiscoverOnboardingState> = fragment.cardMap

        fun getTagListOf(fragment: HomeDiscoverFragment): List<String> = fragment.tagList

        private fun String.isMusicTag(): Boolean {
            return this == "music"
        }

        private fun String.isChemistryTag(): Boolean {
            return this == "chemistry"
        }

        /**
         * Used by the default branch to leave only "music" in tagList.
         */
        private fun String.isChemistryOrGrowthTag(): Boolean {
            return this == "chemistry" || this == "growth"
        }
    }
}
