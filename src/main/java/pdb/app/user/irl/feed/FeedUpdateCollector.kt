/*
 * Applies each home-feed UI state to the fragment's feed. A profile passed through
 * consumeIfChanged reaches onFeedChanged only while the story editor is visible. Afterwards
 * onFeedChanged(null) runs unless the notice overlay is showing or a "noIrlBlock" or
 * "guideCountIn" action is queued.
 */
package pdb.app.user.irl.feed

import androidx.core.view.isVisible
import pdb.app.repo.irl.IRLFeed
import pdb.app.user.irl.HomeFeedsViewModel
import unnamed.consumeIfChanged

internal class FeedUpdateCollector(private val fragment: HomeFeedsFragment) {

    private companion object {
        fun applyFeed(fragment: HomeFeedsFragment, feed: IRLFeed) {
            fragment.storyEditor?.takeIf { it.isVisible }?.let {
                fragment.onFeedChanged(feed)
            }
        }
    }

    suspend operator fun invoke(value: HomeFeedsViewModel.UiState) {
        value.attractiveProfile.consumeIfChanged {
            applyFeed(fragment, it)
        }
        if (
            fragment.noticeOverlay?.isVisible == true ||
            fragment.overlayActions.any {
                it.id == "noIrlBlock" ||
                        it.id == "guideCountIn"
            }
        ) return
        fragment.onFeedChanged(null)
    }
}
