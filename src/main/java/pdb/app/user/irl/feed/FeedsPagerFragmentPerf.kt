package pdb.app.user.irl.feed

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLFeed
import pdb.app.user.R
import pdb.app.user.databinding.FragmentStoryFeedsPagerPerfBinding
import pdb.app.user.irl.HomeFeedsViewModel
import pdb.app.user.irl.guide.StoryGuideViewModel
import pdb.app.user.irl.preference.IRLPreferenceViewModel
import unnamed.ActionState
import unnamed.guideState

/**
 * The stories pager the connect tab creates: [FeedsPagerFragment] on fragment_story_feeds_pager_perf,
 * whose answers are Compose's story actions (dislike, like, reply) in its bottom bar, drawn by
 * [BottomActionsHost] in the story guide's colours, the like's reward progress (from the user's
 * configs and each vote) and the reply's pulse drawn from [overlayStateLiveData]. A user in me
 * time sees the me-time overlay ([FeelingStatusCoroutine]).
 */
class FeedsPagerFragmentPerf : FeedsPagerFragment(R.layout.fragment_story_feeds_pager_perf) {

    /** What the story actions show: the like reward's progress, the reply's pulse. */
    val overlayStateLiveData = MutableLiveData(ActionState())

    /** The story guide (the activity's): its style keys the actions' onboarding, and they take its colours. */
    val guideViewModel by lazy { ViewModelProvider(requireActivity())[StoryGuideViewModel::class.java] }

    fun getGuideViewModelStatic(): StoryGuideViewModel = guideViewModel

    override fun bindViews(view: View): Views {
        val b = FragmentStoryFeedsPagerPerfBinding.bind(view)
        b.bottomActions.setContent {
            val style = guideViewModel.guideState().observeAsState().value?.style
            BottomActionsHost(style.orEmpty(), this, ::dislikeCurrent, ::likeCurrent) { replyCurrent() }.Content()
        }
        return Views(b.root, view.requireViewById<ViewPager2>(R.id.feedsPager), b.bottomActions, b.feedInputPanel, b.playerTouchParent, b.reactionAnimView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserContext.instanceOrNull()?.let { session -> launchOnView { collectRewardProgress(session) } }
    }

    override suspend fun onFeelingStatus(state: Pair<Int?, Boolean>) = FeelingStatusCoroutine(this)(state)

    override suspend fun onUiEvent(event: HomeFeedsViewModel.UiEvent) {
        super.onUiEvent(event)
        event.iRLVoteRewardProgress?.let { updateRewardProgress(it) }
    }

    override fun onGuideState(state: HomeFeedsViewModel.UiState) = FeedRefreshCoroutine(this)(state)

    override suspend fun onConfirmState(state: IRLPreferenceViewModel.UiState) = PreferenceStateCoroutine(this)(state)

    override fun panelOffsetTask(view: View): Runnable = InputPanelOffsetTask(view, this)

    /** Closes the loading dialog, as [onFeedRefresh]. */
    fun refreshStatic() = onFeedRefresh()

    override fun onStartPulse() {
        overlayStateLiveData.value = overlayStateLiveData.value?.copy(sendHighlighted = true)
    }

    override fun stopPulse() {
        overlayStateLiveData.value = overlayStateLiveData.value?.copy(sendHighlighted = false)
    }

    companion object {
        fun getActionViewStatic(perf: FeedsPagerFragmentPerf): View? = perf.getGuideOverlay()

        fun getOverlayQueueStatic(perf: FeedsPagerFragmentPerf): List<FeedsPagerFragment.OverlayAction> = perf.getOverlayActions()

        fun getStoryEditorStatic(perf: FeedsPagerFragmentPerf): View? = perf.getStoryEditor()

        fun onFeedUpdate(perf: FeedsPagerFragmentPerf, feed: IRLFeed?) = perf.showFeed(feed)
    }
}
