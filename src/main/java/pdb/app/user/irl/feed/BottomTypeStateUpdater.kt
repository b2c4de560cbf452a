package pdb.app.user.irl.feed

import unnamed.StoryGuideStyle
import unnamed.guideState

/**
 * Applies the colors and highlight of the given bottom style to the guide state.
 */
internal suspend fun FeedsPagerFragmentPerf.updateBottomType(bottomType: StoryGuideStyle) {
    // With a null guide state the copy is skipped and the colors are not applied.
    getGuideViewModelStatic().guideState().let {
        it.value = it.value?.copy(
            bottom = bottomType.bottomColor(),
            button = bottomType.buttonColor(),
            highlight = bottomType.highlightRes()
        )
    }
}
