package pdb.app.user.irl.feed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlin.jvm.internal.Ref
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseFragment
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumUnlimitedRewinds
import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.Option
import pdb.app.repo.irl.playTrack
import pdb.app.user.R
import pdb.app.user.databinding.FragmentStoryFeedsPagerBinding
import pdb.app.user.irl.BeFriendsView
import pdb.app.user.irl.FeedIndicatorView
import pdb.app.user.irl.FeedPlayerTouchDispatcherView
import pdb.app.user.irl.HomeFeedsViewModel
import pdb.app.user.irl.IRLRootFrameLayout
import pdb.app.user.irl.IRLSwipeGuideView
import pdb.app.user.irl.PlayerOverlayActionView
import pdb.app.user.irl.PlayerStatusView
import pdb.app.user.irl.ReactionAnimationView
import pdb.app.user.irl.editor.widgets.StoryEditorDisplay
import pdb.app.user.irl.preference.IRLPreferenceViewModel
import pdb.app.user.irl.react.ReactReplyStoryContract
import pdb.app.user.irl.react.ReactReplyStoryInput
import pdb.app.user.irl.react.ReactReplyStoryResult
import unnamed.CommonDialog
import unnamed.EventBus
import unnamed.OptionsPopup
import unnamed.OverlayHeaders
import unnamed.PreferenceChangedEvent
import unnamed.Prefs
import unnamed.ProfileAction
import unnamed.ProfileFeed
import unnamed.StoryMediaUtils
import unnamed.dp
import unnamed.fadeOut
import unnamed.removeFromParent
import unnamed.roundCornersDp
import unnamed.trackEvent
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

/**
 * The connect tab's stories ("meet"): a vertical pager of [ProfileFeedAdapter] pages over
 * [HomeFeedsViewModel]'s feed, one person a page, whose stories play one after another. A like, a
 * dislike (both votes) and a reply (the reply screen, [ReactReplyStoryContract]) answer the person
 * shown; the like and the dislike then show the next one. Each person seen is reported read, and a
 * change of the connect preferences loads the feed again. Over the pages stand the overlays its
 * pieces queue, the one of highest index on top. This form lays out fragment_story_feeds_pager,
 * with buttons for the answers; [FeedsPagerFragmentPerf] lays out its Compose form.
 */
open class FeedsPagerFragment(layout: Int) :
    BaseFragment<HomeFeedsViewModel>(layout, HomeFeedsViewModel::class.java, true) {

    constructor() : this(R.layout.fragment_story_feeds_pager)

    /** The views the pager and its pieces reach, bound from either layout. */
    class Views(
        val root: IRLRootFrameLayout,
        val viewPager: ViewPager2,
        /** The answers' controls, shown once people are loaded. */
        val actionLayout: View,
        val feedInputPanel: InputPanel,
        val playerTouchParent: FeedPlayerTouchDispatcherView,
        val reactionAnimView: ReactionAnimationView,
    ) {
        /** The top queued overlay over the pages. */
        val overlayView = PlayerOverlayActionView(root.context).also {
            root.addView(it, FrameLayout.LayoutParams(-1, -1))
            it.visibility = View.GONE
            it.blurView.visibility = View.GONE
        }

        /** Along the overlay's foot: how far the pager is pulled past the last person. */
        val progress = FeedIndicatorView(root.context).also {
            it.setItemCount(1)
            it.setColors(Color.WHITE, 0x33FFFFFF)
            overlayView.addView(it, FrameLayout.LayoutParams(-1, dp(8), Gravity.BOTTOM))
        }
    }

    lateinit var binding: Views
        private set

    /** An overlay over the pages, by id; of those queued, the one of highest index is shown. */
    data class OverlayAction(val id: String, val index: Int = 0)

    private val overlayActions = ArrayList<OverlayAction>()

    /** The connect tab's filters (the activity's model), which say which questions to ask. */
    private val preferenceViewModel by lazy { getViewModel(IRLPreferenceViewModel::class.java, true) }

    private var adapter: ProfileFeedAdapter? = null
    internal var inputPanel: InputPanel? = null

    /** The page whose story starts once the pager rests on it. */
    var pendingPage: Int? = null

    private val replyLauncher = registerForActivityResult(ReactReplyStoryContract()) { onReplyResult(it) }
    private var pulseJob: Job? = null
    private var pulse: AnimatorSet? = null
    private var swipeGuideJob: Job? = null
    private var swipeGuideView: IRLSwipeGuideView? = null
    private var storyEditor: StoryEditorDisplay? = null
    private var statusView: PlayerStatusView? = null
    private var befriendsView: BeFriendsView? = null

    fun getViewModel(): HomeFeedsViewModel = viewModel

    /** The person shown. */
    val currentProfile: ProfileFeed?
        get() = if (view == null) null else adapter?.itemAt(binding.viewPager.currentItem) as? ProfileFeed

    /** The page shown: its story player and pictures. */
    val feedHolder: ProfileFeedAdapter.ProfileFeedViewHolder?
        get() = if (view == null) null else holderAt(binding.viewPager.currentItem)

    val isOverlayHidden: Boolean get() = overlayActions.isEmpty()

    private fun holderAt(position: Int) = (binding.viewPager.getChildAt(0) as? RecyclerView)
        ?.findViewHolderForLayoutPosition(position) as? ProfileFeedAdapter.ProfileFeedViewHolder

    /** Binds the layout's views; the click listeners of the answers are set here. */
    protected open fun bindViews(view: View): Views {
        val b = FragmentStoryFeedsPagerBinding.bind(view)
        b.ivReaction.setOnClickListener { likeCurrent() }
        b.ivClose.setOnClickListener { dislikeCurrent() }
        b.ivReply.setOnClickListener { replyCurrent() }
        pulseTargets = listOf(b.ivReply, b.bgReplyGradient)
        return Views(b.root, b.feedsPager, b.actionLayout, b.feedInputPanel, b.playerTouchParent, b.reactionAnimView)
    }

    private var pulseTargets = emptyList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.initialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("meetView")
        binding = bindViews(view)
        val feedsAdapter = ProfileFeedAdapter(
            onOverlayEventUpdate = { if (it == ProfileAction.EDIT_PROFILE) Router.toUserProfileSetting() },
            onDoubleTab = { likeCurrent(); true },
            noMoreToProfile = { Router.toWonderChat() },
            noMoreTrackBackClick = { rewind() },
        )
        adapter = feedsAdapter
        val pager = binding.viewPager
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // The touch parent pages the pager: a swipe up shows the next person, down the one before.
        pager.isUserInputEnabled = false
        pager.adapter = feedsAdapter
        pager.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            ProfileFeedAdapter.getHeightLiveData().value = bottom - top - dp(16)
        }
        val lastFeed = Ref.IntRef().apply { element = -1 }
        val totalFeeds = Ref.IntRef()
        val shownProfile = Ref.ObjectRef<Any?>()
        val refs = PageRefs(Ref.BooleanRef(), lastFeed, Ref.BooleanRef(), shownProfile)
        pager.registerOnPageChangeCallback(
            FeedsPagerPageChangeCallback(this, feedsAdapter, lastFeed, Ref.FloatRef(), refs.lastPlaying, totalFeeds, refs.moved, shownProfile)
        )
        // Going back is premium's, as rewinds are.
        binding.playerTouchParent.setShouldBlockSwipeDown { pager.currentItem > 0 && !viewModel.isUnlocked(pager.currentItem) }
        binding.playerTouchParent.setOnBlockSwipeDown { offerRewinds() }
        binding.playerTouchParent.setOnPress { pressed ->
            feedHolder?.setUserInfoAlpha(pressed)
            binding.actionLayout.alpha = if (pressed) 0f else 1f
        }

        val panel = binding.feedInputPanel
        panel.setOnSend { text ->
            val story = feedHolder?.getCurrentStory()
            if (story != null) viewModel.replyToStory(story, text.toString(), pager.currentItem, panel.replyType)
            true
        }
        panel.setOnVisibilityChanged { visible ->
            if (visible) feedHolder?.getIndicatorHelper()?.pause() else launchOnView { refreshHeight() }
        }
        panel.setupInsetObserver(view)
        inputPanel = panel
        view.post(panelOffsetTask(binding.actionLayout))

        launchOnView {
            viewModel.feedListFlow.collect { feeds ->
                totalFeeds.element = feeds.count { it is ProfileFeed }
                updateFeedList(feedsAdapter, feeds, false)
                // Once laid out anew, the page shown may hold another person, who is shown anew, or
                // the same, whose stories (stopped as the page was bound again) play on.
                OneShotPreDrawListener.add(pager) {
                    val profile = currentProfile ?: return@add
                    if (profile !== shownProfile.element) onPageChanged(refs, feedsAdapter, pager.currentItem) else startStory(pager.currentItem, profile, false)
                }
            }
        }
        launchOnView { viewModel.uiState.collect { onUiEvent(it) } }
        launchOnView { viewModel.guideState.collect { onGuideState(it) } }
        val popupFlags = PopupFlagsHandler(this)
        launchOnView { PreferenceFlow(preferenceViewModel.uiStateFlow).distinctUntilChanged().collect { popupFlags(it) } }
        // An answer to a question changes the filters: loading while it is sent.
        launchOnView {
            preferenceViewModel.uiStateFlow.distinctUntilChangedBy { it.confirmState }.drop(1).collect { onConfirmState(it) }
        }
        // A user in me time (a feeling status other than the default) is shown the me-time overlay.
        launchOnView {
            val session = UserContext.instanceOrNull() ?: return@launchOnView
            session.visitorFlow().map { it.relationshipStatus?.id to (it.relationshipStatus?.shown == true) }
                .distinctUntilChanged().collect { onFeelingStatus(it) }
        }
        // Saved connect preferences (the preference sheet, an answer) change who the feed holds.
        launchOnView {
            EventBus.subscribe { if (it is PreferenceChangedEvent && it.tab != "nearby" && it.tab != "soul") refresh() }
        }
    }

    /** The page callback's state: whether a track plays, the page shown, whether one was shown before (a move), and who is shown. */
    private class PageRefs(val lastPlaying: Ref.BooleanRef, val lastFeed: Ref.IntRef, val moved: Ref.BooleanRef, val shown: Ref.ObjectRef<Any?>)

    private fun onPageChanged(refs: PageRefs, adapter: ProfileFeedAdapter, position: Int) =
        onPageChanged(refs.lastPlaying, refs.lastFeed, refs.moved, adapter, refs.shown, position)

    /**
     * The pager shows [position]: the page before stops, the person is reported seen and their
     * music plays, the story starts (now, or once the pager rests), and the next page of the feed
     * loads when few people are left.
     */
    fun onPageChanged(
        lastPlaying: Ref.BooleanRef,
        lastFeed: Ref.IntRef,
        moved: Ref.BooleanRef,
        adapter: ProfileFeedAdapter,
        shown: Ref.ObjectRef<Any?>,
        position: Int,
    ) {
        viewModel.setCurrentIndex(position)
        val holder = holderAt(position)
        holder?.resetScroll()
        holder?.setUserInfoAlpha(false)
        val profile = adapter.itemAt(position) as? ProfileFeed
        if (position != lastFeed.element) {
            holderAt(lastFeed.element)?.getIndicatorHelper()?.stop()
            if (moved.element) markSwipeGuideDone()
        }
        if (profile != null && isVisibleToUser) viewModel.onUserStoryViewed(profile.author.id, position)
        if (isVisibleToUser && (position != lastFeed.element || !lastPlaying.element)) {
            playTrack(profile?.track)
            lastPlaying.element = true
        }
        pendingPage = position
        if (binding.viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE && profile != null) {
            // A page not laid out yet (a jump, the first page) starts once it is.
            if (holder != null) startStory(position, profile, true) else OneShotPreDrawListener.add(binding.viewPager) {
                if (view != null && binding.viewPager.currentItem == position) startStory(position, profile, true)
            }
        }
        if (adapter.itemCount - position <= 3) viewModel.loadFeeds()
        stopPulse()
        pulseJob?.cancel()
        pulseJob = launchOnView { DelayedFeedUpdate(this@FeedsPagerFragment).run() }
        moved.element = true
        lastFeed.element = position
        shown.element = profile
    }

    /** Plays the stories of the person at [position] from the first, unless they play ([anew] or not) or an overlay covers them. */
    private fun startStory(position: Int, profile: ProfileFeed, anew: Boolean) {
        val player = holderAt(position)?.getIndicatorHelper() ?: return
        if (isOverlayHidden && (anew || !player.isActive)) player.startStory(profile.id, profile.stories.size)
    }

    /** Likes the story shown (a vote), then shows the next person. */
    fun likeCurrent() {
        val profile = currentProfile ?: return
        val story = feedHolder?.getCurrentStory() ?: return
        trackEvent("meetStoryLike")
        viewModel.like(profile, story.story)
        binding.reactionAnimView.playLikeAnimation { if (view != null) scrollToNext() }
    }

    /** Dislikes the story shown (a vote; the person can be rewound to), then shows the next person. */
    fun dislikeCurrent() {
        val profile = currentProfile ?: return
        val story = feedHolder?.getCurrentStory() ?: return
        trackEvent("meetStoryDislike")
        viewModel.dislike(profile, story.story)
        binding.reactionAnimView.playCloseAnimation { if (view != null) scrollToNext() }
    }

    /** Opens the reply screen on the story shown; what it gives back is sent in [onReplyResult]. */
    fun replyCurrent() {
        val profile = currentProfile ?: return
        val story = feedHolder?.getCurrentStory() ?: return
        feedHolder?.getIndicatorHelper()?.pause()
        replyLauncher.launch(
            ReactReplyStoryInput(profile.id, story.story.id, StoryMediaUtils.coverUri(story).toString(), profile.author.name())
        )
    }

    private fun onReplyResult(result: ReactReplyStoryResult?) {
        if (isOverlayHidden) feedHolder?.getIndicatorHelper()?.resume()
        result ?: return
        val items = adapter?.getItemsCopy().orEmpty()
        val position = items.indexOfFirst { (it as? ProfileFeed)?.id == result.id }
        val story = (items.getOrNull(position) as? ProfileFeed)?.stories?.firstOrNull { it.story.id == result.storyId } ?: return
        val type = if (result.isSuperLike) InputPanel.ReplyType.Super else InputPanel.ReplyType.Normal
        viewModel.replyToStory(story, result.content.orEmpty(), position, type)
    }

    private fun offerRewinds() {
        BillingSubscriberFragment.show(parentFragmentManager, PremiumUnlimitedRewinds())
        trackEvent("meetRewindBlocked")
    }

    /** The view model's events (loading, a reply sent, a block, ...), as [handleHomeFeedsState] applies them. */
    protected open suspend fun onUiEvent(event: HomeFeedsViewModel.UiEvent) {
        handleHomeFeedsState(viewLifecycleOwner.lifecycle, event)
    }

    protected open suspend fun onFeelingStatus(state: Pair<Int?, Boolean>) = updateMeTime(state)

    protected open fun onGuideState(state: HomeFeedsViewModel.UiState) = updateFeed(state)

    protected open suspend fun onConfirmState(state: IRLPreferenceViewModel.UiState) = ConfirmStateHandler(this)(state)

    /** Keeps the reply input above [view] (the answers). */
    protected open fun panelOffsetTask(view: View): Runnable = PanelOffsetRunnable(view, this)

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (view == null) return
        val profile = currentProfile
        if (visible && profile != null) {
            viewModel.onUserStoryViewed(profile.author.id, binding.viewPager.currentItem)
            if (isOverlayHidden) feedHolder?.getIndicatorHelper()?.resume()
        } else {
            feedHolder?.getIndicatorHelper()?.pause()
        }
    }

    override fun onDestroyView() {
        stopPulse()
        inputPanel?.setOnSend(null)
        inputPanel?.setOnVisibilityChanged(null)
        inputPanel = null
        adapter = null
        storyEditor = null
        statusView = null
        befriendsView = null
        swipeGuideView = null
        super.onDestroyView()
    }

    /** Queues an overlay (an action of the same id is replaced) and shows the top one. */
    fun onOverlayAction(action: OverlayAction) {
        val index = overlayActions.indexOfFirst { it.id == action.id }
        if (index >= 0) overlayActions[index] = action else overlayActions.add(action)
        // Stable: of equal indexes the one added last stays on top.
        overlayActions.sortWith(OverlayActionComparator())
        showOverlay()
    }

    fun removeOverlayActionFor(id: String) {
        overlayActions.removeAll { it.id == id }
        showOverlay()
    }

    /** The overlay shown on top, if any. */
    fun currentOverlay(): OverlayAction? = overlayActions.lastOrNull()

    fun getOverlayActions(): List<OverlayAction> = overlayActions

    fun getGuideOverlay(): View? = if (view == null) null else binding.overlayView

    private fun showOverlay() {
        if (view == null) return
        val action = overlayActions.lastOrNull()
        val overlay = binding.overlayView
        // A question hides the pages below it.
        binding.viewPager.visibility = if (action == null) View.VISIBLE else View.INVISIBLE
        if (action == null) {
            overlay.hide()
            return
        }
        overlay.visibility = View.VISIBLE
        feedHolder?.getIndicatorHelper()?.pause()
        overlay.setTexts("", null, null)
        when (action.id) {
            // Me time hides the stories; its action turns it off (the default status goes to the server).
            "meTime" -> {
                overlay.composeView.setContent(OverlayHeaders.meTime)
                overlay.setTexts(
                    getString(WordingR.string.irl_feed_me_time_off_title) + "\n\n" + getString(WordingR.string.irl_feed_me_time_off_desc),
                    getString(WordingR.string.irl_feed_turn_off_me_time),
                    null
                )
                overlay.setActionListeners({ viewModel.fetchUserInfo() })
            }

            "genderPopup" -> {
                trackEvent("meetGenderPreferenceShow")
                overlay.composeView.setContent {
                    val filter = preferenceViewModel.uiStateFlow.collectAsState().value.genderFilter
                    if (filter != null) {
                        OptionsPopup(
                            BaseR.drawable.img_irl_gender_popup,
                            getString(WordingR.string.irl_gender_popup_title),
                            getString(WordingR.string.irl_gender_popup_desc),
                            filter.options,
                            getString(WordingR.string.irl_gender_popup_bottom_hint)
                        ) { option ->
                            trackEvent("meetGenderPreferenceSelect")
                            preferenceViewModel.submitOption(option)
                        }
                    }
                }
            }

            "lgbtqPopup" -> {
                trackEvent("meetLgbtqShow")
                overlay.composeView.setContent {
                    OptionsPopup(
                        R.drawable.img_irl_lgbtq_popup,
                        getString(WordingR.string.irl_lgbtq_popup_title),
                        null,
                        listOf(
                            Option("No", "no", "\ud83d\ude45\u200d\u2640\ufe0f"),
                            Option("Yes", "yes", "\u2705")
                        ),
                        getString(WordingR.string.irl_gender_popup_bottom_hint)
                    ) { option ->
                        trackEvent(if (option.id == "yes") "meetLgbtqYesSelect" else "meetLgbtqNoSelect")
                        preferenceViewModel.submitLgbtqOption(option)
                    }
                }
            }
        }
    }

    /** The people shown, in page order. */
    fun shownFeeds(): List<ProfileFeed> = adapter?.getItemsCopy().orEmpty().filterIsInstance<ProfileFeed>()

    /** Closes the loading dialog (shown while an answer or a reply is sent). */
    fun onFeedRefresh() {
        hideLoading()
    }

    /** Loads the feed again from its first page. */
    fun refresh() {
        viewModel.refresh()
    }

    fun reload() = refresh()

    fun scrollToTop() {
        if (view != null) binding.viewPager.setCurrentItem(0, true)
    }

    /** Shows the next person, if any. */
    fun scrollToNext() {
        val next = binding.viewPager.currentItem + 1
        if (next < (adapter?.itemCount ?: 0)) binding.viewPager.setCurrentItem(next, false)
    }

    /** Goes back to the person shown before the current one. */
    fun rewind() {
        if (view == null) return
        if (!UserContext.isPremium()) return offerRewinds()
        val current = binding.viewPager.currentItem
        if (current > 0) binding.viewPager.setCurrentItem(current - 1, true)
    }

    fun pausePlayback() {
        feedHolder?.getIndicatorHelper()?.pause()
    }

    /** Seen the relation guide's person: a first-level relation asks the tab for its guide, once. */
    fun onRelationGuideClick() {
        val relation = currentProfile?.author?.compatibilityRelation() ?: return
        val key = "IRLRelationGuideShow:" + UserContext.userId()
        if (relation.level != 1 || Prefs.getBoolean(key)) return
        val images = feedHolder?.captureUserInfo() ?: return
        Prefs.putBoolean(key, true)
        val bundle = Bundle()
        bundle.putParcelable("bitmap", images.first as Parcelable)
        bundle.putParcelable("codee", images.second as Parcelable)
        currentProfile?.author?.fourLetter()?.jumpLink?.let { bundle.putString("deeplinkUrl", it) }
        parentFragmentManager.setFragmentResult("irlRelationGuide", bundle)
    }

    fun getIsSwipeGuideDone(): Boolean =
        Prefs.getBoolean(UserContext.userKey("IRLSwipeGuideDone")) || Prefs.getBoolean("IRLSwipeGuideDone")

    /** Shows the swipe guide over the player three seconds on, unless the user swiped by then. */
    fun onStartSwipeGuide() {
        swipeGuideJob?.cancel()
        swipeGuideJob = launchOnView {
            delay(3000L)
            if (getIsSwipeGuideDone() || swipeGuideView != null) return@launchOnView
            val guide = IRLSwipeGuideView(requireContext())
            guide.roundCornersDp(24)
            binding.playerTouchParent.addView(guide, FrameLayout.LayoutParams(-1, -1))
            swipeGuideView = guide
        }
    }

    private fun markSwipeGuideDone() {
        Prefs.putBoolean(UserContext.userKey("IRLSwipeGuideDone"), true)
        swipeGuideJob?.cancel()
        swipeGuideView?.fadeOut { swipeGuideView?.removeFromParent(); swipeGuideView = null }
    }

    fun getStoryEditor(): StoryEditorDisplay? = storyEditor

    /** Shows [feed]'s stories over the pages (the profile the guide offers); null takes them off. */
    fun showFeed(feed: IRLFeed?) {
        if (feed == null) {
            storyEditor?.visibility = View.GONE
            return
        }
        val display = storyEditor ?: StoryEditorDisplay(requireContext()).also {
            it.setPreviewFlag(true)
            it.roundCornersDp(24)
            binding.root.addView(it, 2, FrameLayout.LayoutParams(-1, -1))
            storyEditor = it
        }
        display.visibility = View.VISIBLE
        if (display.setStories(feed.stories())) {
            display.bindUser(feed.user, feed.track, true)
            display.showStoryAt(0)
        }
    }

    /** The status over the pages: the feed loading, or failed with a retry. */
    fun getStatusViewInstance(): PlayerStatusView = statusView ?: PlayerStatusView(requireContext()).also {
        it.setBackgroundResource(BaseR.color.window_bg)
        it.setOnClickListener { }
        it.onErrorRetryClick = { viewModel.loadFeeds(byPull = true) }
        binding.root.addView(it, FrameLayout.LayoutParams(-1, -1))
        statusView = it
    }

    fun getStatusView(): PlayerStatusView? = statusView

    /** The page's block over stories past the viewer's limit, which pro users don't get. */
    fun getReactionOverlay(): View? = feedHolder?.getActionView()

    fun getBeFriendsView(): BeFriendsView = befriendsView ?: BeFriendsView(requireContext()).also {
        val params = FrameLayout.LayoutParams(-1, -2, Gravity.CENTER)
        params.marginStart = dp(68)
        params.marginEnd = dp(68)
        binding.root.addView(it, params)
        it.onDismiss = { if (view != null) scrollToNext() }
        befriendsView = it
    }

    fun onReportedNotice() {
        CommonDialog(requireContext(), getString(WordingR.string.player_reported_title), icon = R.drawable.img_alert_report)
            .setButtons(arrayOf(CommonDialog.DialogButton(0, getString(WordingR.string.common_got_it)))).show()
    }

    /** A reply the server found a bad word in: the user may edit it in the reply input. */
    fun onEditAlertRequest(content: String) {
        CommonDialog(
            requireContext(),
            getString(WordingR.string.alert_are_you_sure),
            getString(WordingR.string.profile_reply_bad_word_alert_content),
            buttonListener = View.OnClickListener {
                val profile = currentProfile ?: return@OnClickListener
                binding.feedInputPanel.bind(profile, feedHolder?.getCurrentStory(), viewLifecycleOwner.lifecycle, content)
                binding.feedInputPanel.show(viewLifecycleOwner.lifecycle)
            }
        ).setButtons(arrayOf(CommonDialog.DialogButton(BaseR.id.common_ok, getString(WordingR.string.edit_message)))).show()
    }

    /** Draws the eye to the reply: the reply button pulses for twelve seconds. */
    open fun onStartPulse() {
        if (pulseTargets.isEmpty()) return
        pulse = AnimatorSet().apply {
            playTogether(pulseTargets.map {
                ObjectAnimator.ofPropertyValuesHolder(
                    it,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)
                ).apply {
                    duration = 1000
                    repeatCount = 11
                    repeatMode = ValueAnimator.REVERSE
                }
            })
            start()
        }
    }

    protected open fun stopPulse() {
        pulse?.cancel()
        pulseTargets.forEach {
            it.scaleX = 1f
            it.scaleY = 1f
        }
    }

    companion object {
        fun getInputPanel(fragment: FeedsPagerFragment): InputPanel? = fragment.inputPanel
    }
}
