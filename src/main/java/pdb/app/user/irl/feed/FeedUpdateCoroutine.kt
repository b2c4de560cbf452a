/*
 * Redraws the feed from UI state, but skips the plain redraw while a guide overlay is visible or a
 * blocking overlay action is present.
 */
package pdb.app.user.irl.feed

import androidx.core.view.isVisible
import pdb.app.user.irl.HomeFeedsViewModel
import unnamed.onChanged

fun FeedsPagerFragment.updateFeed(state: HomeFeedsViewModel.UiState) {
    state.attractiveProfile.onChanged {
        if (getStoryEditor()?.isVisible == true) {
            showFeed(this)
        }
    }
    val guide = getGuideOverlay()
    if (guide == null || !guide.isVisible) {
        getOverlayActions().forEach { action ->
            if (action.id == "noIrlBlock"
                || action.id == "guideCountIn"
            ) {
                // This non-local return leaves updateFeed itself, so showFeed(null) is skipped.
                return
            }
        }
        showFeed(null)
    }
}
