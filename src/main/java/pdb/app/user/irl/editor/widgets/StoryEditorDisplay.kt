package pdb.app.user.irl.editor.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.wigets.PBDTextView
import pdb.app.billing.R as BillingR
import pdb.app.common.UserContext
import pdb.app.common.setBlurProfileOnOff
import pdb.app.network.bean.SelectedLanguages
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.Story
import pdb.app.repo.user.User
import pdb.app.repo.user.UserItem
import pdb.app.user.irl.FeedIndicatorView
import pdb.app.user.irl.FeedPlayerTouchEventView
import pdb.app.user.irl.IRLBottomMask
import pdb.app.user.irl.IRLBottomUserInfoView
import pdb.app.user.irl.PlayerOverlayActionView
import pdb.app.user.irl.ProfileStoryAdapter
import pdb.app.user.irl.StoryOption
import pdb.app.user.irl.StoryOverlayScreen
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker as Analytics
import unnamed.BlockDisplay
import unnamed.DisplayUtils
import unnamed.GradientShadowDrawable
import unnamed.IrlFeedViewModel
import unnamed.ProfileStory
import unnamed.StoryCapture
import unnamed.StoryMediaUtils
import unnamed.UserBottomInfoState
import unnamed.drawToBitmap2
import unnamed.getColorCompat
import unnamed.getCpuFirst
import unnamed.roundCornersDp
import unnamed.withABTestResult

/**
 * Story player panel built from four layers: a touch-handling layer holding the ViewPager2 and a
 * Compose overlay, a progress indicator above them, an optional action overlay for blocked
 * display, and a bottom user-info view added on the first bindUser. Auto-advance works like this:
 * each page gets a ValueAnimator that moves the indicator from position to position + 1, and when
 * it ends it calls showStoryAt for the next index. showStoryAt then either turns the page and
 * restarts the timer, or stops at a locked story.
 */
class StoryEditorDisplay @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : FrameLayout(context, attributeSet, style) {

    companion object {
        /**
         * Evaluates the "connectStorySize" A/B result through parseRatio. When no ratio is
         * configured, the result is 0.
         */
        private fun readConnectStoryRatio() = withABTestResult(
            "connectStorySize", "connectStorySize"
        ) { parseRatio(this) }

        private fun parseRatio(map: Map<String, Any>): Float {
            // Only a Double is accepted. A missing key, or a number stored as another boxed type,
            // falls back to 0, which selects the non-simplified bottom layout.
            return (map["ratio"] as? Double)?.toFloat() ?: 0.0f
        }
    }

    private val touchView = FeedPlayerTouchEventView(context)
    private val pager = ViewPager2(context)
    val indicator = FeedIndicatorView(context)
    private val composeView = ComposeView(context)
    private val storyAdapter = ProfileStoryAdapter(false, true)
    /**
     * Milliseconds each page plays before advancing. Int.MAX_VALUE is checked below as the "no
     * auto-advance" case; at 7000, every page animates for seven seconds.
     */
    private val autoAdvanceMs = 7000
    /**
     * State shared by the View code and the Compose overlay, always replaced through copy().
     * limitIndex starts at -1, so the blur overlay stays hidden until attachStoryAttachment
     * supplies a limit.
     */
    private val overlayState = MutableLiveData(OverlayState())
    /**
     * Lazy, so the A/B lookup runs only when bindUser first needs it. A value above 0 gives a 16dp
     * bottom margin and simplify mode; 0 or below gives 108dp.
     */
    private val ratio: Float by lazy { readConnectStoryRatio() }
    private var user: UserItem? = null
    var track: IRLTrack? = null
        private set
    private var userInfoView: IRLBottomUserInfoView? = null
    private var overlayActionView: PlayerOverlayActionView? = null

    var parentScroller: NestedScrollView? = null
    var tabToSwitchPager: Boolean = false
    var blockToSeeMorePrediction: ((ProfileStory) -> Unit)? = null
    /**
     * The setter acts only when the value changes. Off and NoVerified each show the shared action
     * overlay with their own texts and primary action. Any other value, including null, hides the
     * overlay and resumes a paused progress animator.
     */
    var blockToDisplay: BlockDisplay? = null
        set(value) {
            val prev = field
            if (prev != value) {
                if (value == BlockDisplay.Off) {
                    getOrCreateOverlayActionView().apply {
                        bringToFront()
                        visibility = View.VISIBLE
                        setTexts(
                            context.getString(WordingR.string.irl_block_display_by_off),
                            context.getString(WordingR.string.turn_on),
                            null
                        )
                        // Needed because a previous NoVerified state may have left the action
                        // title visible on the same reused overlay.
                        actionTitle?.visibility = View.GONE
                        tvTitle.textSize = 20f
                        tvPrimaryAction.setTextColor(android.graphics.Color.BLACK)
                        (tvPrimaryAction.background as? GradientShadowDrawable)?.setColor2(android.graphics.Color.WHITE)
                        // Replaces the primary handler installed in getOrCreateOverlayActionView,
                        // so this button enables profile blur instead of opening profile settings.
                        setActionListeners(
                            onPrimary = onClick@{ enableProfileBlur() }
                        )
                    }
                } else if (value == BlockDisplay.NoVerified) {
                    getOrCreateOverlayActionView().apply {
                        bringToFront()
                        visibility = View.VISIBLE
                        setTexts(
                            context.getString(WordingR.string.irl_block_display_by_no_verified),
                            context.getString(WordingR.string.edit_profile),
                            null
                        )
                        showActionTitle(
                            context.getString(WordingR.string.irl_block_display_by_no_verified_desc)
                        ).apply {
                            textSize = 14f
                            setTextColor(context.getColor(R.color.solid_white_85))
                            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                topMargin =
                                    DisplayUtils.dpToPxSystemRounded(16)
                            }
                        }
                        tvTitle.textSize = 20f
                        tvPrimaryAction.setTextColor(android.graphics.Color.BLACK)
                        (tvPrimaryAction.background as? GradientShadowDrawable)?.setColor2(android.graphics.Color.WHITE)
                        setActionListeners(
                            onPrimary = onClick@{ openPreviewSettings() }
                        )
                    }
                } else {
                    overlayActionView?.visibility = View.GONE
                    // resume() has an effect only if the animator was paused, for example by a
                    // long press.
                    progressAnimator?.resume()
                }
            }
            field = value
        }

    init {
        addView(touchView, android.widget.FrameLayout.LayoutParams(-1, -1))
        touchView.addView(pager, android.widget.FrameLayout.LayoutParams(-1, -1))
        // Swiping is off until bindUser enables it. Before then, pages change only through taps,
        // the timer or moveToPage.
        pager.isUserInputEnabled = false
        roundCornersDp(24)

        indicator.topOffset = DisplayUtils.dpToPxSystem(4)
        indicator.setColors(
            getColorCompat(context, R.color.solid_whitetrans_50),
            getColorCompat(context, R.color.solid_whitetrans_20),
        )
        pager.adapter = storyAdapter
        // Indicator strip: 10dp tall, 24dp side margins, 11dp from the top. It is added after
        // touchView so it draws above the pages.
        val params = android.widget.FrameLayout.LayoutParams(-1, DisplayUtils.dpToPxSystemRounded(10))
        params.marginStart = DisplayUtils.dpToPxSystemRounded(24)
        params.marginEnd = params.marginStart
        params.topMargin = DisplayUtils.dpToPxSystemRounded(11)
        addView(indicator, params)
        // Captured by the callback to detect real page changes, because onPageSelected can report
        // the page that is already shown.
        var lastPage = 0
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                overlayState.value = overlayState.value?.copy(currentIndex = position)
                // In preview mode with a finite timer, the bar is set to the start of the page so
                // the animator can fill it. Otherwise it is shown full at once. Example: selecting
                // page 2 in preview sets 2.0, and the animation then runs to 3.0.
                if (autoAdvanceMs != Int.MAX_VALUE && storyAdapter.isPreviewMode) {
                    indicator.setProgress(position.toFloat())
                } else {
                    indicator.setProgress(position + 1f)
                }
                // Restarts the timer only on an actual change of page in preview mode.
                // Re-selecting the same page keeps the running animation.
                if (lastPage != position && storyAdapter.isPreviewMode) {
                    showPageProgress(position)
                }
                lastPage = position
            }
        })
        // Pausing is ignored until bindUser enables user input; see pauseProgress.
        touchView.setOnLongPress {
            pauseProgress()
        }
        touchView.setOnSingleTab(::onSingleTab)
        touchView.addView(
            composeView,
            android.widget.FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            )
        )
        composeView.setContent {
            CompositionLocalProvider(LocalConfiguration provides resources.configuration) {
                val state = overlayState.observeAsState().value
                // The blur overlay appears only when a limit is known, at least one story exists,
                // and the shown page is at or past the limit. Example: with limitIndex 1, page 0
                // plays normally and page 1 is covered.
                if (state != null && state.limitIndex >= 0 && state.stories.isNotEmpty() && state.limitIndex <= state.currentIndex) {
                    // Keyed on nothing, so the show event is logged each time the overlay enters
                    // composition, not on every recomposition.
                    val options = remember {
                        Analytics.logEvent("blurStoryShow")
                        listOf(
                            StoryOption(
                                id = "add",
                                text = AnnotatedString(
                                    context.getString(WordingR.string.take_picture_action_title)
                                ),
                                containerColor = Color.Black,
                                textColor = Color.White
                            )
                        )
                    }
                    // Recomputed when the page changes. If the index has no story, the billing
                    // background drawable is used instead.
                    val backgroundRes = remember(state.currentIndex) {
                        state.stories.getOrNull(state.currentIndex)?.let { story ->
                            StoryMediaUtils.coverUri(story)
                        } ?: BillingR.drawable.bg_relate_offer_full
                    }
                    StoryOverlayScreen(
                        blurImgModel = backgroundRes,
                        title = stringResource(WordingR.string.irl_no_profile_add_alert_title_v2),
                        subtitle = stringResource(
                            WordingR.string.irl_no_profile_add_alert_subtitle,
                            state.targetName
                        ),
                        options = options,
                        onOptionClick = { option ->
                            if (option.id == "add") {
                                Analytics.logEvent("blurStoryClick")
                                Router.toUserProfileSetting(scrollToStory = "preview_blur")
                            }
                        },
                        onOptionLayout = { _, _, _ -> }
                    )
                }
            }
        }
    }

    /**
     * Holds the animator for the current page only. Each startProgressAnimation cancels and
     * replaces it.
     */
    private var progressAnimator: ValueAnimator? = null

    private fun pauseProgress() {
        // Long-press pause works only after bindUser has set isUserInputEnabled to true.
        if (pager.isUserInputEnabled) {
            progressAnimator?.pause()
        }
    }

    private fun onSingleTab(f: Float): Boolean {
        if (tabToSwitchPager) {
            // Positions above 0.5 move forward and the rest move back. Both directions wrap: with
            // 3 items on page 2, a forward tap gives 3, which is not below 3, so the pager goes to
            // 0.
            if (f > 0.5f) {
                pager.currentItem = (pager.currentItem + 1).let {
                    // A null adapter counts as zero items, so any forward tap resolves to 0.
                    if (it >= (pager.adapter?.itemCount ?: 0)) {
                        0
                    } else {
                        it
                    }
                }
            } else {
                pager.currentItem = (pager.currentItem - 1).let {
                    // Going back from the first page wraps to the last item; with no adapter this
                    // resolves to 0.
                    if (it < 0) {
                        (pager.adapter?.itemCount ?: 1) - 1
                    } else {
                        it
                    }
                }
            }
        }
        // The tap is always reported as consumed, even when tabToSwitchPager is false and nothing
        // moves.
        return true
    }

    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) {}

        override fun onAnimationEnd(p0: Animator) {
            // Fires when a page's timer completes and asks showStoryAt for the next page, wrapping
            // to 0 after the last one. The adapter is set in init, so the !! relies on that.
            advanceToPage(
                (pager.currentItem + 1).let {
                    if (it >= pager.adapter!!.itemCount) {
                        0
                    } else {
                        it
                    }
                }
            )
        }

        override fun onAnimationCancel(p0: Animator) {}

        override fun onAnimationRepeat(p0: Animator) {}
    }

    private val progressUpdateListener = ValueAnimator.AnimatorUpdateListener { animator ->
        updateIndicatorProgress(animator)
    }

    private fun openProfileSettings() {
        Router.toUserProfileSetting()
    }

    private fun openPreviewSettings() {
        Router.toUserProfileSetting(scrollToStory = "preview_no_verified")
    }

    private fun enableProfileBlur() {
        UserContext.current().setBlurProfileOnOff(true)
    }

    /**
     * Default secondary action of the overlay: it jumps back to the first story and hides the
     * overlay.
     */
    private fun hideOverlayAndReset() {
        pager.currentItem = 0
        overlayActionView?.visibility = View.GONE
    }

    private fun setPagerItem(id: Int) {
        pager.currentItem = id
    }

    private fun scrollToBottom() {
        // Scrolls the parent down by this panel's measured height so the content below comes into
        // view.
        parentScroller?.scrollTo(0, touchView.measuredHeight)
    }

    private fun scrollToBottomOnClick(view: android.view.View) {
        scrollToBottom()
    }

    private fun updateIndicatorProgress(animator: ValueAnimator) {
        // The value lies between position and position + 1, matching the range set in
        // startProgressAnimation.
        val value = animator.animatedValue as Float
        indicator.setProgress(value)
    }

    private fun showPageProgress(position: Int) {
        startProgressAnimation(position)
    }

    private fun advanceToPage(index: Int) {
        showStoryAt(index)
    }

    private fun cancelProgressAnimator() {
        progressAnimator?.apply {
            // Listeners are removed before cancel() because cancel() also delivers onAnimationEnd.
            // Without this step, stopping the timer would advance to the next page.
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
    }

    fun stopProgress() {
        cancelProgressAnimator()
    }

    /**
     * Returns false and changes nothing when the lists match pairwise by story and uri, in order.
     * Otherwise it updates the overlay state, the adapter and the indicator's segment count, then
     * returns true. The same items in a different order count as a change.
     */
    fun setStories(stories: List<ProfileStory>): Boolean {
        val same = areStoriesEqual(stories, storyAdapter.getItemsCopy())
        if (same) {
            return false
        }
        // toList() hands the state its own list, so later changes to the caller's list do not
        // reach the overlay.
        overlayState.value = overlayState.value?.copy(stories = stories.toList())
        storyAdapter.replaceItems(stories)
        indicator.setItemCount(stories.size)
        return true
    }

    private fun areStoriesEqual(a: List<ProfileStory>, b: List<ProfileStory>): Boolean {
        return a.size == b.size && a.zip(b).all { (o, n) -> isSameStory(o, n) }
    }

    private fun isSameStory(o: ProfileStory, n: ProfileStory): Boolean {
        return o.story == n.story && o.uri == n.uri
    }

    fun replaceStoryMedia(uri: Uri, story: Story?) {
        // Replaces the media of the story currently shown. With an empty adapter, stories[index]
        // throws.
        val index = pager.currentItem

        val stories = storyAdapter.getItemsCopy().toMutableList()
        val old = stories[index]
        // With a null story only the uri changes, and the existing story object is kept.
        stories[index] = if (story != null) {
            old.copy(story = story, uri = uri)
        } else {
            old.copy(uri = uri)
        }
        storyAdapter.replaceItems(stories)
        overlayState.value = overlayState.value?.copy(stories = stories.toList())

        // Re-selects the same index without animation so the pager stays on the edited story after
        // the items are replaced.
        pager.setCurrentItem(index, false)
    }

    /**
     * Created lazily. It is inserted at child index 2, above touchView and the indicator from
     * init, with a large translationZ so it draws over them. Its default handlers open profile
     * settings and reset to the first page; the blockToDisplay setter later replaces the primary
     * handler.
     */
    fun getOrCreateOverlayActionView(): PlayerOverlayActionView {
        if (overlayActionView == null) {
            overlayActionView = PlayerOverlayActionView(context).apply {
                translationZ = DisplayUtils.dpToPxSystem(101)
                this@StoryEditorDisplay.addView(this, 2, android.widget.FrameLayout.LayoutParams(-1, -1))
                setActionListeners(
                    onPrimary = { openProfileSettings() },
                    onSecondary = { hideOverlayAndReset() }
                )
            }
        }
        return overlayActionView!!
    }

    fun moveToPage(pageIndex: Int, animated: Boolean = false) {
        // Indexes outside the adapter range are ignored. The posted call sets the page again after
        // pending layout, in case the first set did not take effect.
        if (pageIndex >= 0 && pageIndex < storyAdapter.itemCount) {
            pager.setCurrentItem(pageIndex, animated)
            pager.requestTransform()
            pager.post { setPagerItem(pageIndex) }
        }
    }

    /**
     * Only outside preview mode does this resize the pager and pass the height to the adapter's
     * imageSize. The given height is returned unchanged either way.
     */
    fun applyPagerHeight(height: Int, isPreviewMode: Boolean): Int {
        if (!isPreviewMode) {
            pager.layoutParams = pager.layoutParams.apply { this.height = height }
            storyAdapter.imageSize.setValue(height)
        }
        return height
    }

    /**
     * Reloads the feed, then collects the combined limit for as long as the owner's lifecycle
     * scope lives. Example: a limit of 3 with 2 feed stories gives limitIndex 1, which locks every
     * story after the first. A missing limit becomes Int.MAX_VALUE, so any feed size is below it
     * and also gives 1. A feed at or above the limit gives Int.MAX_VALUE, which locks nothing.
     */
    fun attachStoryAttachment(owner: LifecycleOwner, userContext: UserContext) {
        val storyAttachment = userContext.getViewModel(IrlFeedViewModel::class.java)
        storyAttachment.reloadFeed()
        owner.lifecycle.coroutineScope.launch {
            combine(
                userContext.userConfigs.map { it.irlSettings?.noBlurredProfileLimit ?: Int.MAX_VALUE },
                storyAttachment.feedFlow.map { it?.stories()?.size ?: 0 }
            ) { limit, feedSize ->
                // Fewer own stories than the configured limit: lock everything after the first story
                if (feedSize < limit) 1 else Int.MAX_VALUE
            }.collectLatest { limit ->
                overlayState.value = overlayState.value?.copy(limitIndex = limit)
            }
        }
    }

    fun showStoryAt(index: Int) {
        val state = overlayState.value
        // The overlay condition matches the Compose block: a known limit (non-negative), at least
        // one story, and the target index at or past the limit. Only when it does not hold does
        // the pager move and the timer restart; otherwise the indicator is filled to index + 1 and
        // the timer stops, so playback halts before the locked story.
        val showListCanSwitchPage = if (!(state != null && state.limitIndex >= 0 && state.stories.isNotEmpty() && state.limitIndex <= index)) {
            pager.setCurrentItem(index)
            startProgressAnimation(index)
            true
        } else false
        if (!showListCanSwitchPage) {
            indicator.setProgress(index + 1f)
            cancelProgressAnimator()
        }
    }

    /**
     * With the Int.MAX_VALUE sentinel, the page segment is shown full and no timer runs. Otherwise
     * any running timer is cancelled first, and a linear animator moves the indicator from
     * position to position + 1 over autoAdvanceMs.
     */
    fun startProgressAnimation(position: Int) {
        if (autoAdvanceMs == Int.MAX_VALUE) {
            indicator.setProgress((position + 1f))
            return
        }
        cancelProgressAnimator()
        progressAnimator = ValueAnimator.ofFloat(position.toFloat(), position + 1f).apply {
            duration = autoAdvanceMs.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener(progressUpdateListener)
            addListener(animatorListener)
            start()
        }
    }

    /**
     * Each call enables swiping and long-press pause, stores the user and track, and passes the
     * name to the overlay. Only the first call adds the bottom mask and the info view, and in
     * preview mode it starts playback at the current page through showStoryAt. Every call
     * refreshes the info view's state.
     */
    fun bindUser(
        user: UserItem,
        track: IRLTrack?,
        previewMode: Boolean = false,
        nearbyWording: Boolean = true,
        selectedLanguages: SelectedLanguages? = null
    ) {
        this.pager.isUserInputEnabled = true
        this.user = user
        this.track = track
        overlayState.value = overlayState.value?.copy(targetName = user.name())
        if (userInfoView == null) {
            addView(
                IRLBottomMask(context),
                android.widget.FrameLayout.LayoutParams(-1, getCpuFirst())
                    .apply { gravity = 80 }
            )
            userInfoView = IRLBottomUserInfoView(context).apply {
                this@StoryEditorDisplay.addView(
                    this,
                    android.widget.FrameLayout.LayoutParams(-1, -2)
                        .apply {
                            gravity = 80
                            bottomMargin = if (ratio <= 0.0f) {
                                DisplayUtils.dpToPxSystemRounded(108)
                            } else {
                                DisplayUtils.dpToPxSystemRounded(16)
                            }
                            marginStart = DisplayUtils.dpToPxSystemRounded(16)
                            marginEnd = marginStart
                        })
                // Both the chemistry click and any click on the info view scroll the parent below
                // this panel.
                onChemistryClick = ::scrollToBottom
                setOnClickListener(::scrollToBottomOnClick)
            }
            if (storyAdapter.isPreviewMode) {
                showStoryAt(pager.currentItem)
            }
        }
        userInfoView?.let {
            it.state = (
                UserBottomInfoState(
                    user = user,
                    showOnline = false,
                    previewMode = true,
                    nearbyWording = user.nearbyWording()
                        ?.takeUnless { UserContext.isCurrentUser(user.id) },
                    selectedLanguages = selectedLanguages,
                    simplifyMode = ratio > 0f,
                    recommendReason = (user as? User)?.recommendReason
                )
            )
        }
    }

    /**
     * Preview mode decides whether page changes restart the timer, where the indicator starts, and
     * whether bindUser starts playback.
     */
    fun setPreviewFlag(flag: Boolean) {
        storyAdapter.isPreviewMode = flag
    }

    fun getCurrentState() = storyAdapter.itemAt(pager.currentItem)

    fun captureCurrentStory(): StoryCapture? {
        // A ViewPager2's first child is its internal RecyclerView, which is where the page holders
        // live.
        val recyclerView = pager[0] as RecyclerView
        val index = pager.currentItem
        val holder = recyclerView.findViewHolderForLayoutPosition(index)
        val holderCast = holder as? ProfileStoryAdapter.ViewHolder
        // Returns null when the current index has no item. The bitmap is kept only if the holder
        // was found, drawing did not throw and its media load succeeded.
        val story = storyAdapter.itemAt(index) ?: return null
        val bitmap = runCatching {
            holderCast?.binding?.root?.drawToBitmap2()
        }.getOrNull()
        val succeedBitmap = if (holderCast?.loadSucceeded == true) bitmap else null
        return StoryCapture(
            story = story,
            previewBitmap = succeedBitmap
        )
    }

    data class OverlayState(
        val limitIndex: Int = -1,
        val currentIndex: Int = 0,
        val stories: List<ProfileStory> = emptyList(),
        val targetName: String = "",
    )

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        /**
         * Cancelled on detach so the timer does not keep advancing pages of a view that is no
         * longer on screen.
         */
        cancelProgressAnimator()
    }

}
