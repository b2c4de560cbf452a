/*
 * Reacts to each home-feed UI state with two independent checks, so one state can trigger both. A
 * changed attractive profile is passed to onFeedUpdate only while the story editor is visible.
 * Separately, onFeedUpdate runs with a null feed when the action view is hidden and no queued
 * overlay has id noIrlBlock or guideCountIn.
 */
package pdb.app.user.irl.feed

import android.view.View
import pdb.app.repo.irl.IRLFeed
import pdb.app.user.irl.HomeFeedsViewModel
import unnamed.consumeIfChanged

internal class FeedRefreshCoroutine(
    private val perf: FeedsPagerFragmentPerf,
) {
    operator fun invoke(state: HomeFeedsViewModel.UiState) {
        state.attractiveProfile.consumeIfChanged { feed ->
            perf.refreshIfVisible(feed)
        }

        // A missing action view (null) also counts as not VISIBLE, as do INVISIBLE and GONE, so
        // any of these can lead to the null-feed update.
        if (
            FeedsPagerFragmentPerf.getActionViewStatic(perf)?.visibility != View.VISIBLE
            && !FeedsPagerFragmentPerf.getOverlayQueueStatic(perf)
                .any { it.id == "noIrlBlock" || it.id == "guideCountIn" }
        ) {
            FeedsPagerFragmentPerf.onFeedUpdate(perf, feed = null)
        }
    }

    private fun FeedsPagerFragmentPerf.refreshIfVisible(feed: IRLFeed) {
        if (FeedsPagerFragmentPerf.getStoryEditorStatic(this)?.visibility == View.VISIBLE) {
            FeedsPagerFragmentPerf.onFeedUpdate(this, feed)
        }
    }
}
