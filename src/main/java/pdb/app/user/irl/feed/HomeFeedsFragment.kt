/*
 * Drives the home "meet" screen: a vertical pager of profile feeds with like, dislike, reply,
 * rewind and report actions, plus a Compose nearby list behind a second tab. onViewCreated wires
 * everything: it builds a ProfileFeedAdapter whose callbacks come back into this fragment,
 * collects view-model and repository flows into the pager, and registers a page-change callback
 * that keeps story playback, the audio track, the rewind icon and paging (loading more, blocked
 * backward swipes) in step with the selected page. Full-screen overlays (notices, gender and LGBTQ
 * popups, the no-more-feeds panel, the status view) are created lazily and added to the root view.
 * Queued overlay requests live in overlayActions, where only the highest-index entry is shown.
 * Fields such as pendingPosition, pendingTabId, pendingStory and matchLevelPending hold state
 * between one callback and a later one.
 */
package pdb.app.user.irl.feed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import github.leavesczy.matisse.MatisseContract
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pdb.app.base.common.PickImages
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseFragment
import pdb.app.base.ui.BottomAction
import pdb.app.base.wigets.ArrowBubbleTextView
import pdb.app.base.wigets.PBDTextView
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.NearbyUnlockAll
import pdb.app.billing.PremiumUnlimitedRewinds
import pdb.app.common.UserContext
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.common.track.Track
import pdb.app.fundation.ActionAlertSheet
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.Option
import pdb.app.repo.irl.playTrack
import unnamed.getController
import pdb.app.user.R
import pdb.app.user.databinding.FragmentStoryFeedsBinding
import pdb.app.user.irl.BeFriendsView
import pdb.app.user.irl.HomeFeedsViewModel
import pdb.app.user.irl.IRLSwipeGuideView
import pdb.app.user.irl.PlayerOverlayActionView
import pdb.app.user.irl.PlayerStatusView
import pdb.app.user.irl.ProfileRewindSheet
import pdb.app.user.irl.ReactionActionView
import pdb.app.user.irl.editor.widgets.StoryEditorDisplay
import pdb.app.user.irl.preference.IRLPreferenceSheet
import pdb.app.user.irl.preference.IRLPreferenceViewModel
import pdb.app.user.setting.CustomizeTabsActivity
import unnamed.ActionPopup
import unnamed.BadgeTree
import unnamed.CommonDialog
import unnamed.Logger as AppLogger
import unnamed.Devices
import unnamed.EventBus
import unnamed.ViewBindingDelegate as FragmentViewBindingDelegate
import unnamed.HomeTabPage
import unnamed.ImageLoader
import unnamed.ImageLoadType as ImageCategory
import unnamed.type
import unnamed.IrlRefreshEvent
import unnamed.PageLoader
import unnamed.IrlFeedViewModel
import unnamed.nearbyScreen
import unnamed.OnItemChildClickListener
import unnamed.OptionsPopup
import unnamed.OverlayHeaders
import unnamed.Prefs
import unnamed.ProfileAction
import unnamed.ProfileFeed
import unnamed.FeedPlayTouchInterceptor
import unnamed.ContentType as ReportType
import unnamed.RequestLocationEvent
import unnamed.RoundRectDrawable
import unnamed.ScrollProfileEvent
import unnamed.SystemBars
import unnamed.PlayerProvider
import unnamed.ProfileStory
import unnamed.SwitchFirstTabEvent
import unnamed.TextFontWeight as TextWeight
import unnamed.TypefaceColorSpan
import unnamed.UnblurStats
import unnamed.roundCornersDefault
import unnamed.catchErrors
import unnamed.getColorCompat
import unnamed.colorOf
import unnamed.StoryMediaUtils
import unnamed.dp
import unnamed.dpF
import unnamed.dpToPx
import unnamed.fadeIn
import unnamed.fadeOut
import unnamed.removeFromParent
import unnamed.doOnResume
import unnamed.selectTabAt
import unnamed.roundCornersDp
import unnamed.buildMatisse
import unnamed.DisplayUtils.spToPx
import unnamed.trackEvent
import unnamed.withWeight
import kotlin.math.max
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR
import unnamed.obtainViewModel

/**
 * Base fragment takes the layout, the view-model class and a boolean flag; it also acts as the
 * click, long-click and adapter child-click listener for the pager, and as a home tab page.
 */
class HomeFeedsFragment :
    BaseFragment<HomeFeedsViewModel>(
        R.layout.fragment_story_feeds,
        HomeFeedsViewModel::class.java,
        true
    ),
    OnItemChildClickListener, View.OnClickListener,
    View.OnLongClickListener, HomeTabPage {

    /**
     * Result of the single-media picker launched from the reply panel. pendingStory is read and
     * then cleared before the result is checked, so a cancelled pick does not leave a stale story
     * for the next launch. Only the first picked item is sent, together with the pager's current
     * index.
     */
    private val mediaPicker = registerForActivityResult(MatisseContract()) { result ->
        val story = pendingStory
        pendingStory = null
        if (result.isNotEmpty()) {
            val context = context ?: return@registerForActivityResult
            viewModel.sendStoryMedia(
                context,
                story ?: return@registerForActivityResult,
                result.first().uri,
                binding.feedsPager.currentItem
            )
        }
    }
    /**
     * Same flow as mediaPicker, but for the PickImages contract, whose result may be null; a null
     * or empty result just clears pendingStory.
     */
    private val imagePicker = registerForActivityResult(PickImages()) { result ->
        val story = pendingStory
        pendingStory = null
        val uri = result?.firstOrNull() ?: return@registerForActivityResult
        val context = context ?: return@registerForActivityResult
        viewModel.sendStoryMedia(
            context,
            story ?: return@registerForActivityResult,
            uri,
            binding.feedsPager.currentItem
        )
    }

    /**
     * Obtained lazily through obtainViewModel with a true flag, so it is not created until the
     * nearby screen, the location code or an event first touches it.
     */
    internal val nearbyViewModel by lazy {
        obtainViewModel(NearbyViewModel::class.java, true) as NearbyViewModel
    }

    private val preferenceViewModel by lazy {
        obtainViewModel(IRLPreferenceViewModel::class.java, true) as IRLPreferenceViewModel
    }

    /**
     * The first lambda resets the nearby view model. The second re-applies switchTab for the
     * nearby tab, and only when that tab is the one selected, so the nearby layout is restored
     * without changing tabs.
     */
    private val locationRequester = PageLoader(
        this,
        { nearbyViewModel.reset() },
        {
            val tab = binding.tabLayout.run { getTabAt(selectedTabPosition) }
            if (tab != null && tab.id == R.id.tabNearby) {
                switchTab(R.id.tabNearby)
            }
        }
    )

    /**
     * Counts dislikes in this fragment instance only. It drives which tip dislikeCurrent shows and
     * is not persisted.
     */
    private var dislikeCount = 0
    /**
     * Persisted under the per-user "irlLiked" key: likeCurrent writes it and onViewCreated reads
     * it back. checkLikeLimit and the reply-tip threshold compare against it.
     */
    private var likeCount = 0
    private var needsRefresh = false
    /**
     * Set to true by a tap on the match-level label. The next time the fragment becomes visible it
     * is acted on, then reset to null whatever its value.
     */
    private var matchLevelPending: Boolean? = null
    /**
     * Story that a media pick is replying to; set just before a picker launches and consumed by
     * the picker's result callback.
     */
    private var pendingStory: ProfileStory? = null

    /**
     * The binding is built from requireView(), so it may only be touched while the view exists.
     * That is why many methods here check `view` for null first.
     */
    internal val binding by FragmentViewBindingDelegate { fragment: HomeFeedsFragment ->
        FragmentStoryFeedsBinding.bind(fragment.requireView())
    }

    private var adapter: ProfileFeedAdapter? = null

    // Position to return to after jumping to a rewound profile
    private var pendingPosition: Int? = null
    /**
     * Written by moveToNextPage and o4 when moveBack is true; it holds the index the pager was
     * moved to.
     */
    private var pendingTab: Int? = null
    internal var inputPanel: InputPanel? = null

    // True while the nearby tab is selected
    private var blockedOverlay = MutableLiveData(false)
    /**
     * Tab id requested while there was no view; onResume replays it through switchTab.
     */
    private var pendingTabId: Int? = null
    private var swipeGuideView: IRLSwipeGuideView? = null
    /**
     * Delayed job started by showSwipeGuide. The adapter's swipe callback checks it for non-null
     * to tell whether a guide is pending or showing.
     */
    private var swipeGuideJob: Job? = null
    private var guideAnimator: Animator? = null
    /**
     * Ordered by OverlayAction.index (see addOverlayAction); checkOverlayDisplay renders only the
     * last entry.
     */
    internal val overlayActions = ArrayList<OverlayAction>()
    private var overlayActionView: PlayerOverlayActionView? = null
    internal var storyEditor: StoryEditorDisplay? = null
    internal var noticeOverlay: PlayerOverlayActionView? = null
    private var befriendsView: BeFriendsView? = null
    private var statusView: PlayerStatusView? = null

    private val actionSheet by lazy {
        ActionPopup(
            requireContext(),
            { AppToast.show("TODO Report") },
            { action -> AppToast.show(action.message) }
        )
    }

    /**
     * Reads and writes nearbyViewModel.refreshing. refreshNearbyLocationState stores the
     * location-permission result there, and the nearby screen callbacks read it.
     */
    internal val locationGranted: MutableLiveData<Boolean>
        get() = nearbyViewModel.refreshing

    /**
     * Shows a one-time bubble under the top bar, aligned to the end edge with a 16dp margin and
     * its arrow at the far end of the bubble. It is shown only when Prefs.consumeFirstRun returns
     * false for the per-user key.
     */
    private fun showPreferenceTips() {
        if (view != null && !Prefs.consumeFirstRun(UserContext.userKey("irlPreferenceTips"))) {
            val tips = ArrowBubbleTextView(requireContext())
            // Registering the bubble with the root view's list lets the root manage it alongside
            // the other arrow bubbles; it is also added as an overlay below.
            binding.root.arrowBubbleTextViews.add(tips)
            tips.textView.setText(WordingR.string.irl_preference_popper_tips)
            tips.arrowOffsetRatio = 1.0f
            val params = FrameLayout.LayoutParams(-2, -2)
            params.gravity = 8388613
            params.topMargin = binding.feedTopBar.bottom
            params.marginEnd = dp(16)
            addOverlayView(tips, params = params)
        }
    }

    /**
     * Posts a fragment result for the relation guide when the current author's compatibility
     * relation has level 1 and the per-user "IRLRelationGuideShow:" flag is false. It bails out if
     * there is no profile, no relation or no view holder. The two captured user-info images go in
     * as "bitmap" and "codee", plus a deep link when the author's four-letter data has one.
     * onPageSelected calls it one second after a page settles.
     */
    private fun showRelationGuide() {
        val relation = currentProfile()?.author?.compatibilityRelation() ?: return
        if (relation.level == 1 &&
            !Prefs.getBoolean("IRLRelationGuideShow:" + UserContext.userId())
        ) {
            val images = currentViewHolder()?.captureUserInfo() ?: return
            val fragmentManager = parentFragmentManager
            val bundle = Bundle()
            bundle.putParcelable("bitmap", images.first as Parcelable)
            bundle.putParcelable("codee", images.second as Parcelable)
            currentProfile()?.author?.fourLetter()?.jumpLink?.let {
                bundle.putString("deeplinkUrl", it)
            }
            // Whatever listens for "irlRelationGuide" on the parent fragment manager shows the
            // guide; this method only supplies the data.
            fragmentManager.setFragmentResult("irlRelationGuide", bundle)
        }
    }

    /**
     * One-time bubble near the bottom, centred with a 104dp bottom margin. It returns true when
     * the bubble was added and false otherwise; likeCurrent ignores the return value.
     */
    private fun showReplyTips(): Boolean {
        if (view != null && !Prefs.consumeFirstRun(UserContext.userKey("irlReplyTips"))) {
            val tips = ArrowBubbleTextView(requireContext())
            binding.root.arrowBubbleTextViews.add(tips)
            tips.textView.setText(WordingR.string.irl_reply_popper_tips)
            tips.arrowGravity = 80
            tips.arrowOffsetRatio = 0.5f
            val params = FrameLayout.LayoutParams(-2, -2)
            params.gravity = 81
            params.bottomMargin = dp(104)
            addOverlayView(tips, params = params)
            return true
        }
        return false
    }

    /**
     * Same first-run gating as the other tips. It uses a 56dp end margin, which keeps it further
     * in from the end edge than the 16dp preference tip.
     */
    private fun showRewindTips() {
        if (view != null && !Prefs.consumeFirstRun(UserContext.userKey("irlRewindsTips"))) {
            val tips = ArrowBubbleTextView(requireContext())
            tips.arrowOffsetRatio = 1.0f
            binding.root.arrowBubbleTextViews.add(tips)
            tips.textView.setText(WordingR.string.irl_rewind_popper_tips)
            val params = FrameLayout.LayoutParams(-2, -2)
            params.gravity = 8388613
            params.topMargin = binding.feedTopBar.bottom
            params.marginEnd = dp(56)
            addOverlayView(tips, params = params)
        }
    }

    /**
     * Item one page above the current one. The adapter is asked for currentItem - 1, so on the
     * first page it is asked for index -1, and the `as?` cast yields null for any non-ProfileFeed
     * result.
     */
    private fun previousProfile(): ProfileFeed? {
        if (view == null) return null
        return adapter?.itemAt(binding.feedsPager.currentItem - 1) as? ProfileFeed
    }

    /**
     * Removes every entry with that id, then redraws, so the next-highest entry (or nothing) is
     * shown.
     */
    private fun removeOverlayAction(id: String) {
        overlayActions.removeIf { it.id == id }
        checkOverlayDisplay()
    }

    /**
     * Creates the view on first use and reuses it after that. Once it is dismissed, the pager
     * advances, but only while this fragment still has a view.
     */
    private fun befriendsView(): BeFriendsView {
        var friendsView = befriendsView
        if (friendsView == null) {
            friendsView = BeFriendsView(requireContext())
            befriendsView = friendsView
            val params = FrameLayout.LayoutParams(-1, -2)
            params.gravity = 17
            params.marginStart = dp(68)
            params.marginEnd = params.marginStart
            addOverlayView(friendsView, params = params)
            friendsView.onDismiss = {
                if (view != null) {
                    moveToNextPage()
                }
            }
        }
        return friendsView
    }

    /**
     * True if either the per-user key or the global key is set. The adapter's swipe callback
     * writes only the global key, so one dismissal counts for every user on the device.
     */
    private fun isSwipeGuideDone(): Boolean {
        return Prefs.getBoolean(UserContext.userKey("IRLSwipeGuideDone")) ||
            Prefs.getBoolean("IRLSwipeGuideDone")
    }

    /**
     * Returns true, which blocks the like or reply, only when more than four likes have been
     * recorded and checkProfileComplete returns true (it shows an alert sheet in that case). For
     * example, likeCount 5 with an unverified non-pro user who has unlocked profiles blocks;
     * likeCount 4 never blocks.
     */
    private fun checkLikeLimit(): Boolean {
        UserContext.repository().userInfo.value?.ageStatus()
        val liked = likeCount
        return liked > 3 && liked > 4 && checkProfileComplete()
    }

    /**
     * Lazily creates the story preview and inserts it at child index 2 of the root, so it stacks
     * below views added later at the end. It fills the parent below a 55dp band plus the status
     * bar height.
     */
    private fun storyEditorDisplay(): StoryEditorDisplay {
        if (storyEditor == null) {
            val display = StoryEditorDisplay(requireContext())
            storyEditor = display
            display.setPreviewFlag(true)
            display.roundCornersDp(24)
            val params = FrameLayout.LayoutParams(-1, -1)
            params.topMargin = dp(55) + SystemBars.statusBarHeight()
            params.marginStart = dp(12)
            params.marginEnd = dp(12)
            addOverlayView(display, 2, params)
        }
        return storyEditor!!
    }

    /**
     * Lazily created full-size notice panel used by checkOverlayDisplay. It uses the same insets
     * as the status and no-more-feeds panels so they line up.
     */
    private fun overlayView(): PlayerOverlayActionView {
        if (noticeOverlay == null) {
            val overlay = PlayerOverlayActionView(requireContext())
            val params = FrameLayout.LayoutParams(-1, -1)
            params.bottomMargin = dp(8)
            params.topMargin = dp(55) + SystemBars.statusBarHeight()
            params.marginStart = dp(12)
            params.marginEnd = dp(12)
            addOverlayView(overlay, params = params)
            // The blur layer is hidden on this panel. The no-more-feeds panel, built by
            // noMoreFeedsView, switches its own blur on or off per case instead.
            overlay.blurView.visibility = View.GONE
            overlay.roundCornersDp(24)
            noticeOverlay = overlay
        }
        return noticeOverlay!!
    }

    /**
     * Lazily created status panel. The empty click listener makes it consume taps so they do not
     * reach the pager beneath it. Its retry action reloads feeds as a pull refresh.
     */
    private fun playerStatusView(): PlayerStatusView {
        if (statusView == null) {
            val status = PlayerStatusView(requireContext())
            status.setOnClickListener { }
            status.setBackgroundResource(BaseR.color.window_bg)
            val params = FrameLayout.LayoutParams(-1, -1)
            params.topMargin = dp(55) + SystemBars.statusBarHeight()
            params.marginStart = dp(12)
            params.marginEnd = dp(12)
            params.bottomMargin = dp(8)
            addOverlayView(status, params = params)
            status.roundCornersDp(24)
            status.onErrorRetryClick = {
                viewModel.loadFeeds(byPull = true)
            }
            statusView = status
        }
        return statusView!!
    }

    /**
     * Backs the "no more feeds" overlay that setOnBlockSwipeDown fills in. isNoMoreViewHidden
     * inspects this same instance.
     */
    private fun noMoreFeedsView(): PlayerOverlayActionView {
        if (overlayActionView == null) {
            val overlay = PlayerOverlayActionView(requireContext())
            val params = FrameLayout.LayoutParams(-1, -1)
            params.bottomMargin = dp(8)
            params.topMargin = dp(55) + SystemBars.statusBarHeight()
            params.marginStart = dp(12)
            params.marginEnd = dp(12)
            addOverlayView(overlay, params = params)
            overlay.roundCornersDp(24)
            overlayActionView = overlay
        }
        return overlayActionView!!
    }

    /**
     * All follow-up work runs in the close-animation callback: the profile is handed to
     * addProfileFeed, the pager advances, and the dislike count goes up.
     */
    private fun dislikeCurrent() {
        trackEvent("meetStoryDislike")
        binding.reactionAnimView.playCloseAnimation {
            currentProfile()?.let { viewModel.addProfileFeed(it) }
            moveToNextPage()
            dislikeCount += 1
            // The first dislike shows the rewind tip, the second shows nothing, and the third and
            // later ones offer the preference tip. Each tip still appears at most once because of
            // its first-run gate.
            if (dislikeCount <= 1) {
                showRewindTips()
            } else if (dislikeCount >= 3) {
                showPreferenceTips()
            }
        }
    }

    /**
     * In popup mode the gender title replaces the pager; ivOptions becomes invisible (it keeps its
     * layout space) while the pager is removed from layout. false restores all three.
     */
    private fun setGenderPopupMode(show: Boolean) {
        binding.tvIrlGenderTitle.isVisible = show
        binding.ivOptions.isInvisible = show
        binding.feedsPager.isGone = show
    }

    /**
     * The like is sent only when both a profile and its current story exist, but the animation,
     * the counter and the persisted count run either way.
     */
    private fun likeCurrent() {
        if (view == null) return
        trackEvent("meetStoryLike")
        (view as? ReactionActionView)?.reacted = true
        val profile = currentProfile()
        if (profile != null) {
            val story = currentViewHolder()?.getCurrentStory()
            if (story != null) {
                viewModel.like(profile, story.story)
            }
        }
        binding.reactionAnimView.playLikeAnimation {
            if (likeCount >= 2) {
                showReplyTips()
            }
        }
        // The counter and its stored copy are updated right after the animation starts. The
        // reply-tip check inside the animation callback compares against likeCount when that
        // callback runs.
        likeCount++
        Prefs.putInt(UserContext.userKey("irlLiked"), likeCount)
    }

    /**
     * Keeps the reaction icon and its light background in the same state; onPageSelected calls it
     * with each profile's isReacted flag.
     */
    private fun setReacted(reacted: Boolean) {
        binding.ivReaction.reacted = reacted
        binding.bgReactionLight.isEnabled = reacted
    }

    /**
     * Bottom sheet with a title row, block and report buttons, and a cancel group. Both block and
     * report skip past the current profile after acting. A missing current profile makes either
     * button a no-op.
     */
    private fun showMoreActions() {
        val items = arrayOf<BottomAction.CellItem>(
            BottomAction.TextCell(
                0,
                getString(WordingR.string.irl_story_report_block_title),
                textColor = getColorCompat(BaseR.color.gray_04)
            ),
            BottomAction.ButtonCell(
                BaseR.id.common_block,
                getString(WordingR.string.irl_block_hide_profile),
                textColor = getColorCompat(BaseR.color.sematic_error),
                showDivider = true
            ),
            BottomAction.ButtonCell(
                BaseR.id.common_report,
                getString(WordingR.string.common_report),
                textColor = getColorCompat(BaseR.color.sematic_error),
                showDivider = true
            )
        )
        val groups = arrayOf(
            BottomAction.ActionGroup(items),
            BottomAction.createCancelGroup(requireContext())
        )
        BottomAction.newInstance(groups) { view ->
            when (view.id) {
                BaseR.id.common_block -> {
                    val profile = currentProfile()
                    if (profile != null) {
                        viewModel.sendFeedAction(profile)
                        moveToNextPage()
                    }
                }

                BaseR.id.common_report -> {
                    val profile = currentProfile()
                    if (profile != null) {
                        // The report sheet is opened for the author's user id, and the pager moves
                        // on at once without waiting for the report to finish.
                        ReportRulesPickerSheet.show(parentFragmentManager, ReportType.USER, profile.author.id)
                        moveToNextPage()
                    }
                }
            }
        }.show(parentFragmentManager, "BottomAction")
    }

    /**
     * Confirmation sheet opened from the "more" icon. Unlike showMoreActions, confirming only
     * sends the feed action and does not advance the pager.
     */
    private fun showBlockConfirm(profile: ProfileFeed) {
        val items = arrayOf<BottomAction.CellItem>(
            BottomAction.ButtonCell(
                BaseR.id.common_ok,
                getString(WordingR.string.chat_report_block),
                textColor = getColorCompat(BaseR.color.sematic_error)
            )
        )
        val groups = arrayOf(
            BottomAction.ActionGroup(items),
            BottomAction.createCancelGroup(requireContext(), getColorCompat(BaseR.color.gray_01))
        )
        BottomAction.newInstance(groups) { view ->
            if (view.id == BaseR.id.common_ok) {
                viewModel.sendFeedAction(profile)
            }
        }.show(parentFragmentManager, "BottomAction")
    }

    /**
     * After the user confirms, the input panel is re-bound to the current profile and story,
     * pre-filled with the rejected text so it can be edited, and shown again. The back callback is
     * enabled so back closes the panel.
     */
    private fun showBadWordAlert(text: String) {
        val dialog = CommonDialog(
            requireContext(),
            getString(WordingR.string.alert_are_you_sure),
            getString(WordingR.string.profile_reply_bad_word_alert_content),
            buttonListener = View.OnClickListener {
                val item = adapter?.itemAt(binding.feedsPager.currentItem) as? ProfileFeed
                if (item != null) {
                    val panel = binding.feedInputPanel
                    panel.bind(item, currentViewHolder()?.getCurrentStory(), lifecycle, text)
                    panel.show(lifecycle)
                    backPressedCallback.isEnabled = true
                }
            }
        )
        dialog.setButtons(
            arrayOf(
                CommonDialog.DialogButton(BaseR.id.common_ok, getString(WordingR.string.edit_message))
            )
        ).show()
    }

    /**
     * Single-button dialog with button id 0; the button has no action of its own here.
     */
    private fun showReportedAlert() {
        val dialog = CommonDialog(
            requireContext(),
            getString(WordingR.string.player_reported_title),
            icon = R.drawable.img_alert_report
        )
        dialog.setButtons(
            arrayOf(
                CommonDialog.DialogButton(
                    0,
                    getString(WordingR.string.common_got_it),
                    getColorCompat(BaseR.color.gray_02)
                )
            )
        ).show()
    }

    /**
     * Cancels any earlier pending job, so repeated taps restart the 3-second wait. The done flag
     * is checked again after the delay, in case the guide was completed meanwhile. The first time,
     * the guide view is added inside playerTouchParent; later calls fade the existing view back
     * in.
     */
    private fun showSwipeGuide() {
        if (isSwipeGuideDone()) return
        swipeGuideJob?.cancel()
        swipeGuideJob = launchOnView {
            delay(3000L)
            if (!isSwipeGuideDone()) {
                if (swipeGuideView == null) {
                    val parent = binding.playerTouchParent
                    val guide = IRLSwipeGuideView(requireContext())
                    swipeGuideView = guide
                    guide.roundCornersDp(24)
                    val params = FrameLayout.LayoutParams(-1, -1)
                    params.topMargin = dp(8)
                    params.marginStart = dp(12)
                    params.marginEnd = dp(12)
                    params.bottomMargin = dp(8)
                    parent.addView(guide, params)
                } else {
                    swipeGuideView?.fadeIn()
                }
            }
        }
    }

    /**
     * Scales the reply icon and its gradient between 1 and 0.8 together. Each animator runs 1000
     * ms with 11 repeats in REVERSE mode, so 12 passes over about 12 seconds. The count of passes
     * is even, so both views end back at scale 1. o2 cancels it early and resets the scale by
     * hand.
     */
    internal fun startPulseAnimation() {
        val animatorSet = AnimatorSet()
        guideAnimator = animatorSet.apply {
            animatorSet.playTogether(
                ObjectAnimator.ofPropertyValuesHolder(
                    binding.ivReply,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)
                ).apply {
                    duration = 1000
                    repeatCount = 11
                    repeatMode = ValueAnimator.REVERSE
                },
                ObjectAnimator.ofPropertyValuesHolder(
                    binding.bgReplyGradient,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)
                ).apply {
                    duration = 1000
                    repeatCount = 11
                    repeatMode = ValueAnimator.REVERSE
                }
            )
            start()
        }
    }

    /**
     * Pauses story progress now, then registers a callback on the view lifecycle's resume that
     * turns off pager swiping and pauses progress again.
     */
    private fun lockForGuide() {
        currentViewHolder()?.getIndicatorHelper()?.pause()
        viewLifecycleOwner.lifecycle.doOnResume(true) {
            binding.feedsPager.isUserInputEnabled = false
            currentViewHolder()?.getIndicatorHelper()?.pause()
        }
    }

    // Blur limit for the given story position
    private fun noBlurLimit(stats: UnblurStats, unlimited: Boolean, position: Int): Int {
        // Worked example: unlimited=false with no unlocks gives 1. With 2 unlocks, a configured
        // limit of 3 (3 is also the fallback) and position 1, it gives 2 - 1 = 1. With unlocks at
        // or above the limit it stays at Int.MAX_VALUE. unlimited=true always gives Int.MAX_VALUE.
        val count = stats.unlockedCount
        var limit = Int.MAX_VALUE
        if (!unlimited) {
            if (count == 0) {
                limit = 1
            } else {
                val irlSettings = UserContext.repository().configs.value.irlSettings
                if (count < (irlSettings?.noBlurredProfileLimit ?: 3)) {
                    limit = count - position
                }
            }
        }
        return limit
    }

    /**
     * All overlays go into the root frame; index -1 appends, so the newest overlay is on top
     * unless an index is given.
     */
    private fun addOverlayView(view: View, index: Int = -1, params: FrameLayout.LayoutParams) {
        binding.root.addView(view, index, params)
        // Re-raising the nearby view after every insertion keeps the nearby screen above all
        // player overlays.
        binding.nearbyView.bringToFront()
    }

    /**
     * Requests a relayout just before the next frame is drawn. It runs on view creation, on
     * navigation-bar changes and on becoming visible.
     */
    private fun refreshFeedExtras() {
        val view = view ?: return
        OneShotPreDrawListener.add(view) {
            view.requestLayout()
        }
    }

    private fun openProfileSetting() {
        Router.toUserProfileSetting()
    }

    /**
     * null hides the story preview. Otherwise the preview is created if needed, and it is bound to
     * the feed's user and track and shown from the first story only when setStories returns true.
     */
    internal fun onFeedChanged(feeds: IRLFeed?) {
        if (feeds == null) {
            storyEditor?.visibility = View.GONE
            return
        }
        storyEditorDisplay()
        if (storyEditor?.setStories(feeds.stories()) == true) {
            storyEditor?.bindUser(feeds.user, feeds.track, true)
            storyEditor?.showStoryAt(0)
        }
    }

    /**
     * If a rewind left pendingPosition and that index still exists, the pager goes back there
     * instead of advancing, and the value is cleared. Otherwise it steps one page forward,
     * stopping quietly on the last page. Example: 5 items at index 4 means nothing moves. adapter
     * must already be set, which onViewCreated does.
     */
    internal fun moveToNextPage(moveBack: Boolean = true) {
        pendingPosition?.let {
            if (it < adapter!!.itemCount) {
                binding.feedsPager.setCurrentItem(it, false)
                pendingPosition = null
                return
            }
        }
        // Cleared even when the saved index is out of range, so a stale rewind position cannot
        // apply later.
        pendingPosition = null
        val currentPosition = binding.feedsPager.currentItem + 1
        if (currentPosition < adapter!!.itemCount) {
            if (moveBack) {
                pendingTab = currentPosition
            }
            binding.feedsPager.setCurrentItem(currentPosition, false)
        }
    }

    /**
     * True when the no-more-feeds overlay was never created or is not VISIBLE (INVISIBLE counts as
     * hidden).
     */
    private fun isNoMoreViewHidden(): Boolean {
        val view = overlayActionView
        return view == null || view.visibility != View.VISIBLE
    }

    /**
     * Stops the reply pulse and forces both views back to full scale, because cancelling can leave
     * them at any point in the animation. It is called whenever the page changes.
     */
    private fun o2() {
        guideAnimator?.cancel()
        binding.ivReply.scaleX = 1f
        binding.ivReply.scaleY = 1f
        binding.bgReplyGradient.scaleX = 1f
        binding.bgReplyGradient.scaleY = 1f
    }

    /**
     * Steps one page back without animation, with no move on the first page. With moveBack it
     * records the new index in pendingTab, mirroring moveToNextPage.
     */
    private fun o4(moveBack: Boolean = true) {
        val currentPosition = binding.feedsPager.currentItem - 1
        if (currentPosition >= 0) {
            if (moveBack) {
                pendingTab = currentPosition
            }
            binding.feedsPager.setCurrentItem(currentPosition, false)
        }
    }

    /**
     * Toggles mute, treating an unset value as unmuted. The new state is saved per user id. When
     * the result is unmuted, the current profile's track resumes if paused or starts otherwise;
     * muting does not stop it here.
     */
    private fun q4() {
        val muted = IRLTrack.getVolumeMuted().value
        IRLTrack.setVolumeMuted(!(muted ?: false))
        Prefs.putBoolean(
            "IRLVolumeMuted" + UserContext.userId(),
            IRLTrack.getVolumeMuted().value == true
        )
        if (IRLTrack.getVolumeMuted().value != true) {
            val url = currentProfile()?.track?.url ?: return
            if (PlayerProvider.controller.isPaused(url)) {
                PlayerProvider.controller.resume(url)
            } else {
                PlayerProvider.controller.play(url)
            }
        }
    }

    /**
     * With no queued actions, popup mode is switched off and the notice panel is hidden. Otherwise
     * the panel is shown and filled for the last action's id. Unknown ids leave the panel visible
     * with its previous content.
     */
    private fun checkOverlayDisplay() {
        if (overlayActions.isEmpty()) {
            setGenderPopupMode(false)
            noticeOverlay?.visibility = View.GONE
            return
        }
        // overlayActions is kept sorted by index, so the last entry is the highest priority.
        val action = overlayActions.last()
        val view = overlayView()
        view.visibility = View.VISIBLE
        when (action.id) {
            "enableLocation" -> {
                setGenderPopupMode(false)
                view.composeView.setContent(OverlayHeaders.enableLocation)
                view.setTexts(
                    getString(WordingR.string.irl_enable_location_block_text),
                    getString(WordingR.string.irl_nearby_location_request_action),
                    null
                )
                // Calling showActionTitle with an empty string and hiding the result clears any
                // subtitle left by an earlier action, since the panel is reused.
                view.showActionTitle("").visibility = View.GONE
                view.tvTitle.textSize = 20f
                view.tvPrimaryAction.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = dp(48)
                }
                // A single listener wires only the primary action; this one asks the preference
                // view model to update the location setting.
                view.setActionListeners({
                    preferenceViewModel.updateLocation(true)
                })
            }

            "meTime" -> {
                setGenderPopupMode(false)
                view.composeView.setContent(OverlayHeaders.meTime)
                val builder = PBDTextView.SpanBuilder(onClick = {})
                val titleSpan = TypefaceColorSpan(
                    view.tvTitle.typeface.withWeight(600, false),
                    getColorCompat(BaseR.color.white)
                )
                val titleStart = builder.length
                builder.append(getString(WordingR.string.irl_feed_me_time_off_title))
                // The title span covers exactly the text appended since titleStart; the
                // description spans are applied the same way from descStart, so the two parts get
                // different colours and sizes.
                builder.setSpan(titleSpan, titleStart, builder.length, 17)
                builder.append("\n")
                builder.append("\n")
                val descSpans = arrayOf<Any>(
                    TypefaceColorSpan(
                        view.tvTitle.typeface.withWeight(600, false),
                        getColorCompat(BaseR.color.solid_white_85)
                    ),
                    AbsoluteSizeSpan(spToPx(14, requireContext()).toInt())
                )
                val descStart = builder.length
                builder.append(getString(WordingR.string.irl_feed_me_time_off_desc))
                for (span in descSpans) {
                    builder.setSpan(span, descStart, builder.length, 17)
                }
                view.setTexts(
                    SpannedString(builder),
                    getString(WordingR.string.irl_feed_turn_off_me_time),
                    null
                )
                view.showActionTitle("").visibility = View.GONE
                view.tvTitle.textSize = 20f
                view.tvPrimaryAction.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = dp(48)
                }
                view.setActionListeners({
                    // The primary action here just refetches user info. The overlay is not removed
                    // directly; a change in the user's age status re-runs checkOverlayDisplay
                    // through the collector in onViewCreated.
                    viewModel.fetchUserInfo()
                })
            }

            "guideCountIn" -> {
                setGenderPopupMode(false)
                view.composeView.setContent(OverlayHeaders.countMeIn)
                val title = getString(WordingR.string.irl_feed_old_user_guide_title)
                val primary = getString(WordingR.string.count_me_in)
                val builder = PBDTextView.SpanBuilder(onClick = {})
                builder.append(getString(WordingR.string.irl_not_interested))
                builder.append("\n")
                val sizeSpan = AbsoluteSizeSpan(spToPx(12, requireContext()).toInt())
                val start = builder.length
                builder.append(getString(WordingR.string.irl_not_interested_turn_off_setting))
                builder.setSpan(sizeSpan, start, builder.length, 17)
                view.setTexts(title, primary, SpannedString(builder))
                val secondary = view.tvSecondaryAction
                secondary.setPadding(secondary.paddingLeft, dp(4), secondary.paddingRight, dp(4))
                view.tvSecondaryAction.minHeight = dp(48)
                val secondaryBg = RoundRectDrawable(dpF(24), dpF(24))
                secondaryBg.setStroke(getColorCompat(BaseR.color.solid_white_75), dpF(1))
                view.tvSecondaryAction.background = secondaryBg
                view.tvTitle.textSize = 24f
                view.actionTitle?.visibility = View.GONE
                // Both buttons remove this action, hide the story preview and dismiss the guide.
                // The secondary button also opens the tab customization screen.
                view.setActionListeners({
                    removeOverlayAction("guideCountIn")
                    onFeedChanged(null)
                    viewModel.dismissIRLGuide()
                    trackEvent("countMeInClick")
                }, {
                    trackEvent("notInterestedClick")
                    removeOverlayAction("guideCountIn")
                    onFeedChanged(null)
                    viewModel.dismissIRLGuide()
                    startActivity(Intent(requireContext(), CustomizeTabsActivity::class.java))
                })
            }

            "noIrlBlock" -> {
                setGenderPopupMode(false)
                view.composeView.setContent(OverlayHeaders.noIrl)
                view.setTexts(
                    getString(WordingR.string.irl_user_no_irls_block_title),
                    getString(WordingR.string.irl_no_more_add_story),
                    null
                )
                val subtitle = view.showActionTitle(getString(WordingR.string.irl_user_no_irls_block_subtitle_v2))
                subtitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = dp(16)
                }
                subtitle.visibility = View.VISIBLE
                subtitle.textSize = 20f
                subtitle.setFontWeight(TextWeight.SemiBold)
                view.tvPrimaryAction.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = dp(48)
                }
                view.setActionListeners({
                    Router.toUserProfileSetting()
                    trackEvent("incompleteProfileClick")
                })
            }

            "genderPopup" -> {
                // Popup mode hides the pager and shows the gender title behind the popup.
                // Collecting uiStateFlow inside setContent recomposes the popup when the filter
                // changes, and it renders nothing once the filter is null.
                setGenderPopupMode(true)
                trackEvent("meetGenderPreferenceShow")
                view.composeView.setContent {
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
                // The two options have fixed ids "no" and "yes"; only the tracked event name
                // depends on which one is picked, and both are passed to submitLgbtqOption.
                setGenderPopupMode(true)
                trackEvent("meetLgbtqShow")
                view.composeView.setContent {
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
                        if (option.id == "yes") {
                            trackEvent("meetLgbtqYesSelect")
                        } else {
                            trackEvent("meetLgbtqNoSelect")
                        }
                        preferenceViewModel.submitLgbtqOption(option)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Returns true, after showing an "add photo" sheet that links to profile settings, when the
     * user is not pro and either has no unlocked profiles or has both verification flags set to
     * false. It returns false with no sheet when user info is missing, for pro users, or when
     * unlocks exist and either flag is true or null.
     */
    private fun checkProfileComplete(): Boolean {
        val repository = UserContext.repository()
        val info = repository.userInfo.value ?: return false
        if (!info.isProUser()) {
            if ((repository.get(UnblurStats::class.java) as UnblurStats).unlockedCount > 0) {
                if (info.autoVerified != false || info.manualVerified != false) {
                    return false
                }
            }
            ActionAlertSheet.show(
                parentFragmentManager,
                ActionAlertSheet.Style(
                    BaseR.drawable.img_irl_limit_emoji,
                    AnnotatedString(getString(WordingR.string.birth_edit_profile_no_face_title)),
                    AnnotatedString(getString(WordingR.string.birth_edit_profile_no_face_content)),
                    listOf(
                        ActionAlertSheet.Action(
                            BaseR.id.common_ok,
                            AnnotatedString(getString(WordingR.string.irl_no_photo_like_alert_add_action)),
                            Color(getColorCompat(BaseR.color.gray_02))
                        )
                    ),
                    cancelByOutsize = true
                )
            ) {
                Router.toUserProfileSetting()
            }
            return true
        }
        return false
    }

    /**
     * Before the view exists the id is only saved, and onResume replays it. The nearby tab hides
     * the player area, the reaction animation and the action row, hides and disables rewind, and
     * sets blockedOverlay. The meet tab reverses all of that. Other ids change nothing.
     */
    fun switchTab(tab: Int) {
        if (view == null) {
            pendingTabId = tab
            return
        }
        pendingTabId = null
        if (tab == R.id.tabNearby) {
            binding.playerTouchParent.visibility = View.INVISIBLE
            binding.reactionAnimView.visibility = View.INVISIBLE
            binding.actionLayout.visibility = View.INVISIBLE
            setViewActive(binding.ivRewind, false)
            blockedOverlay.value = true
        } else if (tab == R.id.tabMeet) {
            setViewActive(binding.ivRewind, true)
            blockedOverlay.value = false
            binding.playerTouchParent.visibility = View.VISIBLE
            binding.reactionAnimView.visibility = View.VISIBLE
            binding.actionLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Uses alpha 0 rather than a visibility change, so a disabled view keeps its place in the
     * layout.
     */
    fun setViewActive(view: View, enabled: Boolean) {
        view.alpha = if (enabled) 1f else 0f
        view.isEnabled = enabled
    }

    /**
     * An action with an id already in the list replaces that entry in place; any other is
     * appended. The list is then sorted by index and redrawn. Example: with "genderPopup" at index
     * 0, adding "meTime" at index 2 shows meTime; removing it brings genderPopup back.
     */
    fun addOverlayAction(action: OverlayAction) {
        val index = overlayActions.indexOfFirst { it.id == action.id }.takeIf { it >= 0 }
        if (index != null) {
            overlayActions[index] = action
        } else {
            overlayActions.add(action)
        }
        val list: MutableList<OverlayAction> = overlayActions
        if (list.size > 1) {
            // sortWith on a list is stable, so actions with equal index keep their order and the
            // most recently appended one wins.
            list.sortWith(compareBy { it.index })
        }
        checkOverlayDisplay()
    }

    /**
     * Reaches ViewPager2's first child as its RecyclerView and looks up the holder by layout
     * position. Returns null when that page is not laid out or holds another holder type.
     */
    fun getProfileHolder(position: Int): ProfileFeedAdapter.ProfileFeedViewHolder? {
        val recyclerView = binding.feedsPager[0] as RecyclerView
        return recyclerView.findViewHolderForLayoutPosition(position)
            as? ProfileFeedAdapter.ProfileFeedViewHolder
    }

    /**
     * Acts only while the panel is visible, and disables the back callback that was enabled when
     * it opened.
     */
    fun hideInput() {
        if (inputPanel?.visibility == View.VISIBLE) {
            inputPanel?.hide()
            backPressedCallback.isEnabled = false
        }
    }

    /**
     * Selects tab index 1; runCatching swallows any failure, such as there being no view for the
     * binding.
     */
    fun selectDefaultTab() {
        runCatching {
            binding.tabLayout.selectTabAt(1)
        }
    }

    /**
     * Forwards keyboard height changes so the input panel can follow the keyboard.
     */
    override fun onKeyboardChanged(height: Int, visible: Boolean) {
        super.onKeyboardChanged(height, visible)
        inputPanel?.onImeChanged(height, visible)
    }

    override fun onNavBarChanged(bottom: Int) {
        super.onNavBarChanged(bottom)
        refreshFeedExtras()
    }

    override fun onPageReselected() {
    }

    /**
     * Shared handler for the top bar, the action row and the gender title. Ids not listed here,
     * such as tvIrlGenderTitle, fall through and do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivMore -> {
                // Story progress is paused before the confirmation sheet opens. It is paused even
                // if there is no current profile and the method returns early.
                currentViewHolder()?.getIndicatorHelper()?.pause()
                val item = currentProfile() ?: return
                showBlockConfirm(item)
            }

            R.id.ivUserCover -> {
                val item = adapter?.itemAt(binding.feedsPager.currentItem) as? ProfileFeed
                if (item != null) {
                    Router.toUser(item.author.id, flag = 1)
                }
            }

            R.id.ivOptions -> {
                val sheet = IRLPreferenceSheet()
                val bundle = Bundle()
                var pageName: String? = null
                // The preference sheet receives a "tabId" argument of "meet" or "nearby"; any
                // other selected tab passes null.
                when (binding.tabLayout.run { getTabAt(selectedTabPosition) }?.id) {
                    R.id.tabMeet -> {
                        trackEvent("meetWorldwidePreferenceClick")
                        pageName = "meet"
                    }

                    R.id.tabNearby -> {
                        trackEvent("meetNearbyPreferenceClick")
                        pageName = "nearby"
                    }
                }
                bundle.putString("tabId", pageName)
                sheet.arguments = bundle
                sheet.show(parentFragmentManager, "IRLPreferenceSheet")
            }

            R.id.ivVolumeMute -> {
                q4()
            }

            // The like limit is checked first. On the first like the user sees an explanation
            // sheet, and the like happens only through its confirm action; later likes go straight
            // to likeCurrent.
            R.id.ivReaction -> {
                if (checkLikeLimit()) return
                if (!Prefs.consumeFirstRun(UserContext.userKey("irlLikeReactionGuide"))) {
                    ActionAlertSheet.show(
                        parentFragmentManager,
                        ActionAlertSheet.Style(
                            BaseR.drawable.ic_irl_like,
                            AnnotatedString(getString(WordingR.string.irl_reaction_guide_alert_title)),
                            AnnotatedString(getString(WordingR.string.irl_reaction_guide_alert_subtitle)),
                            listOf(
                                ActionAlertSheet.Action(
                                    BaseR.id.common_ok,
                                    AnnotatedString(getString(WordingR.string.common_like)),
                                    Color(getColorCompat(BaseR.color.gray_02))
                                )
                            )
                        )
                    ) {
                        likeCurrent()
                    }
                } else {
                    likeCurrent()
                }
            }

            // isAcceptInset is set before showing the panel so it reacts to the keyboard inset as
            // it opens.
            R.id.ivReply -> {
                if (checkLikeLimit()) return
                binding.feedInputPanel.isAcceptInset = true
                binding.feedInputPanel.show(viewLifecycleOwner.lifecycle)
            }

            // Same first-run pattern as the like button: the first close shows an explanation
            // sheet whose action performs the dislike.
            R.id.ivClose -> {
                if (!Prefs.consumeFirstRun(UserContext.userKey("irlCloseGuide"))) {
                    ActionAlertSheet.show(
                        parentFragmentManager,
                        ActionAlertSheet.Style(
                            BaseR.drawable.ic_irl_close,
                            AnnotatedString(getString(WordingR.string.irl_close_guide_alert_title)),
                            AnnotatedString(getString(WordingR.string.irl_close_guide_alert_subtitle)),
                            listOf(
                                ActionAlertSheet.Action(
                                    BaseR.id.common_ok,
                                    AnnotatedString(getString(WordingR.string.irl_close_guide_alert_add_action)),
                                    Color(getColorCompat(BaseR.color.gray_02))
                                )
                            )
                        )
                    ) {
                        dislikeCurrent()
                    }
                } else {
                    dislikeCurrent()
                }
            }

            // If the rewound profile is no longer in the adapter's list, the sheet's choice is
            // ignored.
            R.id.ivRewind -> {
                trackEvent("meetRewindClick")
                ProfileRewindSheet.createAndShow(parentFragmentManager) { profile ->
                    val feedsAdapter = adapter
                    if (feedsAdapter != null) {
                        val index = feedsAdapter.getItemsCopy().indexOfFirst { (it as? ProfileFeed)?.id == profile.id }
                            .takeIf { it >= 0 }
                        if (index != null) {
                            // Remembers the current page so the next forward move (moveToNextPage) returns
                            // here instead of moving past the rewound profile.
                            pendingPosition = binding.feedsPager.currentItem
                            binding.feedsPager.setCurrentItem(index, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the panel callbacks, which capture this fragment and its binding, drops the reference
     * and stops playback once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        inputPanel?.setOnVisibilityChanged(null)
        inputPanel?.setOnSend(null)
        inputPanel?.setOnPickImages(null)
        inputPanel = null
        getController().stopPlayback(true)
    }

    /**
     * Returns true so long presses are consumed and no further long-press handling runs.
     */
    override fun onLongClick(v: View?): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        currentViewHolder()?.getIndicatorHelper()?.pause()
    }

    /**
     * Replays a tab switch deferred while there was no view, resumes story progress only on the
     * meet tab, and re-reads the location permission, which may have changed while the screen was
     * away.
     */
    override fun onResume() {
        super.onResume()
        pendingTabId?.let { switchTab(it) }
        val tab = binding.tabLayout.run { getTabAt(selectedTabPosition) }
        if (tab != null && tab.id == R.id.tabMeet) {
            currentViewHolder()?.getIndicatorHelper()?.resume()
        }
        refreshNearbyLocationState()
    }

    /**
     * Only the current pager page is saved; onViewCreated restores it after
     * viewModel.initialize().
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (view != null) {
            outState.putInt("FeedTabIndex", binding.feedsPager.currentItem)
        }
    }

    /**
     * Pauses, rather than stops, the current track, so the resume-or-play logic in
     * onVisibilityChanged and q4 can pick it up again.
     */
    override fun onStop() {
        super.onStop()
        currentProfile()?.track?.url?.let { PlayerProvider.controller.pause(it) }
    }

    /**
     * The order matters: the adapter and its callbacks must exist before the flow collectors and
     * the page callback use them, and viewModel.initialize() runs before the saved page is
     * restored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("meetView")
        refreshFeedExtras()
        preferenceViewModel.loadFilters(true)
        binding.tabLayout.showDivider = false
        // Each selection calls switchTab first. Leaving for nearby pauses story progress, and
        // returning resumes it only while the fragment is visible to the user.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    switchTab(tab.id)
                }
                if (tab != null && tab.id == R.id.tabNearby) {
                    trackEvent("meetNearbyTabView")
                    currentViewHolder()?.getIndicatorHelper()?.pause()
                } else {
                    trackEvent("meetWorldwideTabView")
                    if (isVisibleToUser) {
                        currentViewHolder()?.getIndicatorHelper()?.resume()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Restores the persisted like count so the like limit and reply-tip thresholds carry over
        // between sessions.
        likeCount = Prefs.getInt(UserContext.userKey("irlLiked"), 0)
        // The top bar sits 6dp below the status bar, and the player and nearby areas start 52dp
        // below it, so they clear the bar.
        binding.feedTopBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = SystemBars.statusBarHeight() + dp(6)
        }
        binding.playerTouchParent.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = dp(52) + SystemBars.statusBarHeight()
        }
        binding.nearbyView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = dp(52) + SystemBars.statusBarHeight()
        }
        refreshNearbyLocationState()

        // The Compose nearby screen reads three sources: nearby state, page state and
        // blockedOverlay, which says whether it is the active tab. The promo profile is passed
        // only when there are users and the list is not blurred.
        binding.nearbyView.setContent {
            val state = nearbyViewModel.stateView.collectAsState().value
            val filter = nearbyViewModel.pageStateView.collectAsState().value
            val isNearby = blockedOverlay.observeAsState().value == true
            val promo = state.myProfile?.takeIf { state.users.isNotEmpty() && state.blurred != true }
            nearbyScreen(
                isNearby,
                state.users,
                state.loadState,
                filter,
                state.likedUserIds,
                state.startingChatIds,
                state.isRefreshing,
                state.nearbyListDescriptionLink,
                promo,
                state.blurred == true,
                state.blurredJumpLink,
                {
                    // The callbacks are positional. The first requests location through
                    // locationRequester, the second loads users only when location is granted, and
                    // the third switches to tab index 1, tracking the event only when location is
                    // granted.
                    if (locationGranted.value == false) {
                        trackEvent("meetNearbyEmptyLocationAction")
                    }
                    locationRequester.loadPage()
                },
                {
                    if (locationGranted.value == true) {
                        nearbyViewModel.loadUsers()
                    }
                },
                {
                    if (locationGranted.value == true) {
                        trackEvent("meetNearbyEmptyResultAction")
                    }
                    binding.tabLayout.selectTabAt(1)
                },
                { userId: String ->
                    if (state.blurred == true) {
                        Router.toPremium(NearbyUnlockAll().id)
                    } else {
                        trackEvent("meetNearbyUserLike")
                        nearbyViewModel.markLiked(userId)
                    }
                },
                { userId: String ->
                    if (state.blurred == true) {
                        Router.toPremium(NearbyUnlockAll().id)
                    } else {
                        trackEvent("meetNearbyUserChatClick")
                        nearbyViewModel.startChat(userId)
                    }
                },
                {
                    nearbyViewModel.loadUsers(true)
                }
            )
        }
        // Reloads the cover avatar only when a non-empty URL actually changes; collectLatest drops
        // a load that is still running when a newer URL arrives.
        launchOnView {
            UserContext.repository().userInfo.filterNotNull()
                .map { it.coverUrl() }
                .filter { !it.isNullOrEmpty() }
                .distinctUntilChanged()
                .collectLatest { loadAvatar(this@HomeFeedsFragment, it.orEmpty()) }
        }
        val panel = binding.feedInputPanel
        // Returns false only when a non-Boom reply is attempted outside a BaseActivity. Otherwise
        // it returns true, even when there is no current story and nothing is sent.
        panel.setOnSend { text ->
            val holder = getProfileHolder(binding.feedsPager.currentItem)
            val story = holder?.getCurrentStory()
            if (story != null) {
                if (panel.replyType != InputPanel.ReplyType.Boom) {
                    // Notification permission is requested only for non-Boom replies. Without a
                    // BaseActivity the send reports false and the reply is not sent.
                    val activity = requireActivity() as? BaseActivity ?: return@setOnSend false
                    activity.requestPostNotifications()
                }
                viewModel.replyToStory(
                    story,
                    text.toString(),
                    binding.feedsPager.currentItem,
                    inputPanel?.replyType ?: InputPanel.ReplyType.Normal
                )
            }
            true
        }
        // The panel is hidden before the picker opens, and the current story is saved in
        // pendingStory for mediaPicker's result. With no current story nothing launches.
        panel.setOnPickImages {
            panel.hide()
            val story = getProfileHolder(binding.feedsPager.currentItem)?.getCurrentStory()
                ?: return@setOnPickImages
            pendingStory = story
            mediaPicker.launch(buildMatisse(1))
        }
        // Opening the panel pauses the current story, and closing resumes it. The back callback
        // follows the panel's visibility so back closes the panel first.
        panel.setOnVisibilityChanged { visible ->
            val holder = getProfileHolder(binding.feedsPager.currentItem)
            if (holder != null) {
                if (visible) {
                    holder.getIndicatorHelper().pause()
                } else {
                    holder.getIndicatorHelper().resume()
                }
            }
            backPressedCallback.isEnabled = visible
        }
        panel.setupInsetObserver(view)
        inputPanel = panel
        binding.feedsPager.setOnClickListener { }
        // The pager's own swiping is turned off; pages change through setCurrentItem here and the
        // playerTouchParent callbacks. Only lockForGuide and the match-level path touch this flag
        // again.
        binding.feedsPager.isUserInputEnabled = false
        // Publishes the pager height minus 16dp for item layouts. Example: a 2000px pager at 3x
        // density gives 2000 - 48 = 1952. The pre-draw listener sets the first value before any
        // layout change is reported.
        binding.feedsPager.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            ProfileFeedAdapter.getHeightLiveData().value = bottom - top - dp(16)
        }
        val viewPager2 = binding.feedsPager
        OneShotPreDrawListener.add(viewPager2) {
            ProfileFeedAdapter.getHeightLiveData().value = viewPager2.height - dp(16)
        }
        binding.feedsPager.orientation = ViewPager2.ORIENTATION_VERTICAL

        // The light effect behind the reaction button is configured with a colour and two 16dp
        // values, and its last argument is false on low-performance devices. It starts disabled
        // until a profile is reacted to.
        binding.bgReactionLight.configure(
            getColorCompat(BaseR.color.solid_feed_work),
            dpToPx(16, context),
            dpToPx(16, context),
            !Devices.isLowPerformance()
        )
        binding.bgReactionLight.isEnabled = false
        binding.bgReactionLight.roundCornersDefault()

        binding.ivReaction.setOnClickListener(this)
        binding.ivReply.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.ivOptions.setOnClickListener(this)
        binding.ivRewind.setOnClickListener(this)

        // Whenever the mute state changes, the current page's mute icon is updated with the
        // current track URL.
        IRLTrack.getVolumeMuted().observe(viewLifecycleOwner) { muted ->
            val url = currentProfile()?.track?.url
            val volumeView = currentViewHolder()?.getVolumeMuteView()
            if (volumeView != null) {
                ProfileFeedAdapter.updateVolumeMute(volumeView, muted, url)
            }
        }
        val repository = UserContext.repository()
        // UnblurStats is registered, then read back, so the blur limit and adapter callbacks share
        // that one repository instance.
        repository.register(UnblurStats())
        val stats = repository.get(UnblurStats::class.java) as UnblurStats
        // noBlurLimit is called with unlimited=true here, so this function returns Int.MAX_VALUE
        // for every position.
        val blurLimit = { position: Int -> noBlurLimit(stats, true, position) }
        // Any failure reading the config counts as false, as does a missing setting.
        val disableEmojiVote = runCatching {
            repository.configs.value.irlSettings?.disableEmojiVote
        }.getOrNull() == true

        // The callbacks are positional. In order they handle: profile actions (edit opens profile
        // settings), a like, the blur limit, wonder chat, rewind, two scroll-to requests,
        // swipe-guide dismissal and the "more" menu.
        val feedsAdapter = ProfileFeedAdapter(
            object : FeedPlayTouchInterceptor {},
            disableEmojiVote,
            { event ->
                if (event == ProfileAction.EDIT_PROFILE) {
                    openProfileSetting()
                    if (stats.unlockedCount > 0) {
                        trackEvent("meetEditClick")
                    }
                }
            },
            {
                // Unlike likeCurrent, this path skips the like counter and tips, and it advances
                // to the next page after the animation. It returns true whether or not a like was
                // sent.
                val holder = currentViewHolder()
                if (holder != null) {
                    setReacted(true)
                    val profile = holder.getCurrentProfileItem()
                    val model = viewModel
                    if (profile != null) {
                        val story = holder.getCurrentStory()?.story
                        if (story != null) {
                            model.like(profile, story)
                            binding.reactionAnimView.playLikeAnimation { moveToNextPage() }
                        }
                    }
                }
                true
            },
            { position: Int -> blurLimit(position) },
            { Router.toWonderChat() },
            {
                // Premium users step back one page; others get the unlimited-rewinds paywall and a
                // tracked premium source.
                if (UserContext.isPremium()) {
                    o4()
                } else {
                    BillingSubscriberFragment.show(parentFragmentManager, PremiumUnlimitedRewinds())
                    Track.logPremiumSource("irl_rewind")
                }
            },
            { _ ->
                val holder = currentViewHolder()
                if (holder != null) {
                    // Scrolls the profile so the "more info" section is at the top, clamped to 0
                    // when that view's top is negative.
                    holder.getRootScrollView().scrollTo(0, holder.getMoreInfoView().top.coerceAtLeast(0))
                }
            },
            {
                val holder = currentViewHolder()
                if (holder != null) {
                    holder.getRootScrollView().scrollTo(0, holder.header.measuredHeight)
                }
            },
            {
                // Runs only when a guide is showing or pending. It sets the global done flag,
                // fades out and removes the guide view, and cancels any pending job.
                if (swipeGuideView != null || swipeGuideJob != null) {
                    Prefs.putBoolean("IRLSwipeGuideDone", true)
                    swipeGuideView?.fadeOut {
                        swipeGuideView?.removeFromParent()
                        swipeGuideView = null
                    }
                    swipeGuideJob?.cancel()
                    swipeGuideJob = null
                }
            },
            { _ -> showMoreActions() }
        )
        adapter = feedsAdapter
        feedsAdapter.setOnItemChildClickListener(this)
        binding.feedsPager.adapter = feedsAdapter

        // Each touch-up on the root re-arms the delayed swipe guide (see showSwipeGuide).
        binding.root.setOnTabUp {
            showSwipeGuide()
        }

        // With at least two tabs, sliding selects tab 0 and the end of a slide selects tab 1.
        binding.root.setOnSlideHorizontal { sliding ->
            if (binding.tabLayout.tabCount > 1) {
                binding.tabLayout.selectTabAt(if (sliding) 0 else 1)
            }
        }
        launchOnView {
            // Any unblur-stat change rebinds every page, since blur state depends on unlock
            // counts.
            stats.changes.collect {
                feedsAdapter.notifyDataSetChanged()
            }
        }
        binding.ivUserCover.roundCornersDefault()
        binding.ivUserCover.setOnClickListener {
            Router.toUserCenter()
        }
        // Pages are rebound when the pro status actually flips; distinctUntilChanged ignores
        // repeats.
        launchOnView {
            UserContext.repository().userInfo.filterNotNull()
                .map { it.isProUser() }
                .distinctUntilChanged()
                .collectLatest { feedsAdapter.notifyDataSetChanged() }
        }
        launchOnView {
            // Only updates whose node has "UserCoin" as its parent key refresh the cover badge
            // count.
            UserContext.store().getViewModel(BadgeTree::class.java).collectUpdates(
                { node -> node?.parent?.key == "UserCoin" },
                { store -> binding.coverBadge.showCount(store.badgeOf("UserCoin")) }
            )
        }

        // Local state shared by the swipe-block callbacks and the page-change callback.
        // lastPosition holds the page selected before the current selection, and swipeBlocked
        // marks a page change caused by the block handler.
        var lastPosition = 0
        var swipeBlocked = false
        // Called before a swipe down. It records the current page as lastPosition, hides the
        // reaction image, and blocks only when the page is past the first and not unlocked.
        binding.playerTouchParent.setShouldBlockSwipeDown {
            val current = binding.feedsPager.currentItem
            lastPosition = current
            binding.reactionAnimView.hideImage()
            current > 0 && !viewModel.isUnlocked(current)
        }
        // Fills the no-more-feeds overlay and pulls the pager back one page from lastPosition.
        // swipeBlocked is set before the move so the resulting onPageSelected does not fire this
        // handler again.
        binding.playerTouchParent.setOnBlockSwipeDown {
            if (currentProfile() != null) {
                val overlay = noMoreFeedsView()
                val previous = previousProfile()
                // The previous profile's first story becomes the overlay's top image only when
                // that profile has not been reacted to; otherwise the image view is hidden.
                val cover = previous
                    ?.takeIf { !it.isReacted }
                    ?.stories
                    ?.firstOrNull()
                    ?.let { StoryMediaUtils.uriFor(it, false) }
                if (cover != null) {
                    ImageLoader.with(this).asDrawable().load(cover).type(ImageCategory.Story).centerCrop()
                        .placeholder(R.drawable.img_story_loading)
                        .into(overlay.ensureTopImageView())
                    overlay.topImageView?.visibility = View.VISIBLE
                } else {
                    overlay.topImageView?.visibility = View.GONE
                }
                overlay.visibility = View.VISIBLE
                // If the previous profile was reacted to, the overlay invites a chat with that
                // author, without blur. Otherwise it shows a blurred premium prompt with a
                // subtitle.
                if (previous != null && previous.isReacted) {
                    overlay.blurView.visibility = View.GONE
                    overlay.setTexts(
                        getString(WordingR.string.irl_blocked_voted_story, previous.author.name()),
                        getString(WordingR.string.irl_block_voted_story_to_chat),
                        getString(WordingR.string.player_view_next)
                    )
                    overlay.tvTitle.textSize = 20f
                    overlay.actionTitle?.visibility = View.GONE
                } else {
                    overlay.blurView.visibility = View.VISIBLE
                    overlay.setTexts(
                        getString(WordingR.string.player_no_more_feeds_title_v2),
                        getString(WordingR.string.Get_PREMIUM),
                        getString(WordingR.string.player_view_next)
                    )
                    overlay.tvTitle.textSize = 24f
                    val subtitle = overlay.showActionTitle(
                        getString(WordingR.string.irl_go_back_blocked_desc)
                    )
                    // The subtitle gets one line when no top image view exists yet, and two lines
                    // otherwise.
                    subtitle.maxLines = if (overlay.topImageView == null) 1 else 2
                    subtitle.setTextColor(subtitle.context.colorOf(BaseR.color.solid_white_75))
                    subtitle.alpha = 0.75f
                    subtitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = 0
                    }
                    subtitle.visibility = View.VISIBLE
                }
                overlay.tvPrimaryAction.background = (
                    RoundRectDrawable(getColorCompat(BaseR.color.white), dpF(24), dpF(24))
                )
                overlay.tvPrimaryAction.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = dp(48)
                }
                overlay.tvPrimaryAction.setTextColor(getColorCompat(BaseR.color.black))
                val secondaryBg = RoundRectDrawable(dpF(24), dpF(24))
                secondaryBg.setStroke(getColorCompat(BaseR.color.solid_white_75), dpF(1))
                overlay.tvSecondaryAction.background = secondaryBg
                // The primary action opens the chat channel of the previous profile when it has
                // one, and otherwise the rewinds paywall. The secondary action hides the overlay,
                // moves forward without recording pendingTab, and resumes story progress after 300
                // ms.
                overlay.setActionListeners({
                    val channel = previous?.chatChannelInfo
                    if (previous != null && channel != null) {
                        Router.toChat(channel.type, channel.channelID, previous.author.id)
                    } else {
                        BillingSubscriberFragment.show(parentFragmentManager, PremiumUnlimitedRewinds())
                        Track.logPremiumSource("irl_rewind")
                    }
                }, {
                    overlay.visibility = View.GONE
                    moveToNextPage(false)
                    launchOnView {
                        delay(300)
                        currentViewHolder()?.getIndicatorHelper()?.resume()
                    }
                })
                swipeBlocked = true
                (lastPosition - 1).takeIf { it >= 0 }?.let {
                    binding.feedsPager.setCurrentItem(it, false)
                }
            }
        }
        binding.playerTouchParent.setOnDragged {
            currentViewHolder()?.getIndicatorHelper()?.pause()
        }
        binding.playerTouchParent.setOnUp {
            binding.reactionAnimView.resetLock()
        }
        binding.playerTouchParent.setOnPress { pressed ->
            currentViewHolder()?.setUserInfoAlpha(pressed)
            binding.actionLayout.alpha = if (pressed) 0f else 1f
        }
        // A backward horizontal swipe (toNext false) outside gender-popup mode steps the inner
        // story pager back one, not below 0. It does so only when the adapter has no
        // blockToSeeMorePrediction, or that prediction returns 0 or less for the current story
        // index. A forward swipe does nothing here.
        binding.playerTouchParent.setOnHorizontalSwipe { toNext ->
            if (binding.tvIrlGenderTitle.visibility != View.VISIBLE && !toNext) {
                val pager = currentViewHolder()?.getProfilePager()
                if (pager != null) {
                    val provider = feedsAdapter.blockToSeeMorePrediction
                    if (provider == null || provider(pager.currentItem) <= 0) {
                        currentViewHolder()?.getProfilePager()?.let {
                            it.currentItem = max(0, it.currentItem - 1)
                        }
                    }
                }
            }
        }
        // firstSelect lets the very first selection start the track even when the position equals
        // lastPosition (both start at 0). selectJob holds the delayed relation-guide job so a
        // newer page cancels it.
        var firstSelect = true
        var selectJob: Job? = null
        binding.feedsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.ivRewind.isInvisible = position <= 0
                binding.actionLayout.alpha = 1f
                // A backward move to a locked page that did not come from the block handler, for
                // example a programmatic setCurrentItem, shows the same blocked overlay.
                if (!swipeBlocked && position < lastPosition && !viewModel.isUnlocked(position)) {
                    binding.playerTouchParent.onBlockSwipeDown?.invoke()
                }
                viewModel.setCurrentIndex(position)
                val holder = currentViewHolder()
                holder?.resetScroll()
                holder?.setUserInfoAlpha(false)
                val profile = currentProfile()
                if (holder != null) {
                    ProfileFeedAdapter.updateVolumeMute(
                        holder.getVolumeMuteView(),
                        IRLTrack.getVolumeMuted().value == true,
                        profile?.track?.url
                    )
                }
                AppLogger.d { "onPageSelected $position -> ${profile?.id} -> $holder" }
                if (profile != null) {
                    if (isVisibleToUser) {
                        viewModel.onUserStoryViewed(profile.author.id, position)
                    }
                    setReacted(profile.isReacted)
                }
                // The track starts only when the fragment is visible to the user and the page
                // actually changed, or on the first selection.
                if (isVisibleToUser && (position != lastPosition || firstSelect)) {
                    playTrack(profile?.track)
                }
                // On a real page change the action popup is dismissed and the story progress of
                // the page being left is stopped.
                if (position != lastPosition) {
                    actionSheet.dismiss()
                    getProfileHolder(lastPosition)?.getIndicatorHelper()?.stop()
                }
                // When no swipe block is in progress and the no-more-feeds overlay is showing,
                // progress stays stopped. Otherwise the page's story progress starts for its story
                // count, or stops if the item or holder is missing.
                if (!swipeBlocked && !isNoMoreViewHidden()) {
                    holder?.getIndicatorHelper()?.stop()
                } else {
                    val item = feedsAdapter.itemAt(position) as? ProfileFeed
                    val player = holder?.getIndicatorHelper()
                    if (item != null && player != null) {
                        player.startStory(item.id, item.stories.size)
                    } else {
                        player?.stop()
                    }
                }
                val previous = lastPosition
                if (previous != position) {
                    getProfileHolder(previous)?.resetScroll()
                    o2()
                }
                // Loads more when three or fewer pages remain. Example: 10 items at position 7
                // gives 3 and triggers a load; position 6 gives 4 and does not.
                if (feedsAdapter.itemCount - position <= 3) {
                    viewModel.loadFeeds()
                }
                // lastPosition and the flags are updated only after all checks above, which
                // compare against the page that was selected before.
                lastPosition = position
                firstSelect = false
                swipeBlocked = false
                binding.reactionAnimView.resetLock()
                selectJob?.cancel()
                // The relation guide is checked one second after the page settles, and a newer
                // selection cancels the pending check.
                selectJob = launchOnView {
                    delay(1000)
                    showRelationGuide()
                }
            }
        })
        // Returns true only for touches in the bottom 80dp band of playerTouchParent. Example:
        // 1000px tall at 3x density gives 240px, so y from 760 to 1000 qualifies.
        binding.playerTouchParent.setScaleInterceptor { event ->
            val guideZone = binding.playerTouchParent.height - dpF(80)
            val underLayerTouchZone = binding.playerTouchParent.height.toFloat()
            val y = event.y
            guideZone <= y && y <= underLayerTouchZone
        }
        launchOnView {
            // Each new feed list replaces the adapter's list.
            viewModel.feedListFlow.collect { feeds ->
                feedsAdapter.setList(feeds)
            }
        }
        // Each overlay request waits in withStarted until the lifecycle is at least STARTED before
        // it is queued and shown. catchErrors sits before collect so an error in the stream is
        // handled there.
        launchOnView {
            val lifecycle = lifecycle
            viewModel.overlayEvents
                .onEach { action -> lifecycle.withStarted { addOverlayAction(action) } }
                .catchErrors()
                .collect()
        }
        // The shared IRL feed flow drives the story preview, and a newer value cancels handling of
        // the older one.
        launchOnView {
            UserContext.current.get(IrlFeedViewModel::class.java).feedFlow.collectLatest { onFeedChanged(it) }
        }
        // Restores the saved page after initialization; when the key is missing, -1 is passed.
        viewModel.initialize()
        if (savedInstanceState != null) {
            val tab = savedInstanceState.getInt("FeedTabIndex", -1)
            binding.feedsPager.setCurrentItem(tab)
        }
        // A change in the user's age status re-evaluates which overlay to show.
        launchOnView {
            UserContext.repository().userInfo.filterNotNull()
                .map { it.ageStatus() }
                .distinctUntilChanged()
                .collectLatest { checkOverlayDisplay() }
        }
        // App-wide events: refresh reloads feeds and force-loads nearby users, scroll moves the
        // profile to "more info", the first-tab event selects tab 0, and the location request goes
        // through locationRequester.
        launchOnView {
            EventBus.subscribe { event ->
                when (event) {
                    is IrlRefreshEvent -> {
                        viewModel.refresh()
                        nearbyViewModel.loadUsers(true)
                    }

                    is ScrollProfileEvent -> {
                        val holder = currentViewHolder()
                        if (holder != null) {
                            holder.getRootScrollView().scrollTo(0, holder.getMoreInfoView().top.coerceAtLeast(0))
                        }
                    }

                    is SwitchFirstTabEvent -> {
                        binding.tabLayout.selectTabAt(0)
                    }

                    is RequestLocationEvent -> {
                        locationRequester.loadPage()
                    }
                }
            }
        }
        // Decided once at view creation: only non-premium users rebind on later changes to the
        // no-blur limit. drop(1) skips the value present when collection starts.
        if (!UserContext.isPremium()) {
            launchOnView {
                UserContext.repository().configs
                    .map { it.irlSettings }
                    .filterNotNull()
                    .map { it.noBlurredProfileLimit }
                    .drop(1)
                    .collectLatest { feedsAdapter.notifyDataSetChanged() }
            }
        }
        binding.tvIrlGenderTitle.setOnClickListener(this)
        // The gender popup is queued while the preference state has a gender filter and removed
        // when the filter becomes null, so it goes away once the preference is submitted.
        launchOnView {
            preferenceViewModel.uiStateFlow
                .onEach { state ->
                    if (state.genderFilter == null) {
                        removeOverlayAction("genderPopup")
                    }
                }
                .map { it.genderFilter }
                .collectLatest { filter ->
                    if (filter != null) {
                        addOverlayAction(OverlayAction("genderPopup"))
                    }
                }
        }
    }

    /**
     * On becoming visible: publishes the pager height if it is not set yet, sets dark status-bar
     * icons, records the view and resumes or plays the unmuted track, loads more when fewer than
     * three pages remain, and applies any pending match-level request. On hiding, it pauses story
     * progress and stops the track.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            if (view != null) {
                val value = ProfileFeedAdapter.getHeightLiveData().value
                // The height is only re-measured when missing or not positive, so an existing
                // value from the layout listener is kept.
                if (value == null || value <= 0) {
                    val pager = binding.feedsPager
                    OneShotPreDrawListener.add(pager) {
                        ProfileFeedAdapter.getHeightLiveData().value = pager.height - dp(16)
                    }
                }
            }
            activity?.let { SystemBars.setLightStatusBar(it, false) }
            val profile = currentProfile()
            if (profile != null) {
                viewModel.onUserStoryViewed(profile.author.id, binding.feedsPager.currentItem)
                if (IRLTrack.getVolumeMuted().value != true) {
                    val url = profile.track?.url
                    if (url != null) {
                        if (PlayerProvider.controller.isPaused(url)) {
                            PlayerProvider.controller.resume(url)
                        } else {
                            PlayerProvider.controller.play(url)
                        }
                    }
                }
            }
            // needsRefresh is cleared before lockForGuide runs, so the lock applies once per set.
            if (needsRefresh) {
                needsRefresh = false
                lockForGuide()
            }
            // Same load-ahead rule as onPageSelected but with a strict "< 3"; an empty adapter
            // gives 0 - currentItem, which is below 3, so it loads.
            if ((adapter?.itemCount ?: 0) - binding.feedsPager.currentItem < 3) {
                viewModel.loadFeeds()
            }
            // Re-enables pager swiping and refreshes the current page's match-level overlay,
            // hiding it if it is not showing.
            if (matchLevelPending == true) {
                binding.feedsPager.isUserInputEnabled = true
                val overlay = currentViewHolder()?.matchLevelOverlay
                if (overlay != null) {
                    overlay.updateState(true)
                    if (!overlay.isShowing()) {
                        overlay.visibility = View.GONE
                    }
                }
            }
            // Reset even when it was not true, so each match-level request is applied at most
            // once.
            matchLevelPending = null
            refreshFeedExtras()
        } else {
            currentViewHolder()?.getIndicatorHelper()?.pause()
            currentProfile()?.track?.url?.let { PlayerProvider.controller.stop(it) }
        }
    }

    /**
     * Binds the current author to the holder's match-level overlay and updates its state. The
     * overlay is removed from layout only when show is true and the holder's current inner page is
     * not locked; otherwise it stays in layout.
     */
    fun p2(show: Boolean) {
        val vh = currentViewHolder() ?: return
        val mv = vh.matchLevelOverlay
        mv.userItem = vh.getCurrentProfileItem()?.author
        mv.isGone = show && !vh.isLocked(vh.getProfilePager().currentItem)
        mv.updateState(show)
    }

    /**
     * Location counts as granted when either the fine or the coarse permission is granted.
     */
    fun refreshNearbyLocationState() {
        locationGranted.value =
            ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0
    }

    /**
     * Handles child clicks from ProfileFeedAdapter items only, and only for ProfileFeed items. The
     * match-level label flags a pending request and shows the overlay, and the mute icon toggles
     * mute.
     */
    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter is ProfileFeedAdapter) {
            val item = adapter.getItem(position)
            item as? ProfileFeed ?: return
            when (view.id) {
                R.id.tvMatchLevel -> {
                    matchLevelPending = true
                    p2(true)
                }

                R.id.ivVolumeMute -> {
                    q4()
                }
            }
        }
    }

    /**
     * Null without a view, or when the current page's holder is not laid out yet.
     */
    fun currentViewHolder(): ProfileFeedAdapter.ProfileFeedViewHolder? {
        if (view == null) return null
        return getProfileHolder(binding.feedsPager.currentItem)
    }

    /**
     * Null without a view, or when the item at the current page is not a ProfileFeed.
     */
    fun currentProfile(): ProfileFeed? {
        if (view == null) return null
        return adapter?.itemAt(binding.feedsPager.currentItem) as? ProfileFeed
    }

    /**
     * id is the key used for replacing and removing entries and for choosing what
     * checkOverlayDisplay draws. index sets priority: higher values sort last and are shown.
     */
    data class OverlayAction(
        val id: String,
        val index: Int = 0,
        val payload: Any? = null
    ) {
        companion object
    }
}
