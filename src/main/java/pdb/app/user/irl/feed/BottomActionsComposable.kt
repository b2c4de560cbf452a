/*
 * Renders the story bottom action bar as a horizontal or a vertical layout, chosen by the
 * constructor flag. Both layouts get the same wiring: the two action callbacks, a send callback
 * that calls onFalse with false, colors and icons read from the style, the sending flag from the
 * action state, and a got-it handler that asks the guide view model to advance its progress.
 */
package pdb.app.user.irl.feed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import unnamed.ActionState
import unnamed.StoryGuideStyle
import unnamed.HorizontalBottomActions
import unnamed.VerticalBaseBottomActions

/**
 * Holds everything the content needs, so the composable body takes no parameters; all values are
 * fixed vals, so a different layout or style needs a new instance.
 */
internal class BottomActionsComposable(
    private val horizontal: Boolean,
    private val state: ActionState,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val onFalse: (Boolean) -> Unit,
    private val style: StoryGuideStyle,
    private val perf: FeedsPagerFragmentPerf
) {
    /**
     * As an AnimatedVisibilityScope extension, this can only be called inside an
     * AnimatedVisibility content block.
     */
    @Composable
    fun AnimatedVisibilityScope.BottomActionsContent() {
        if (horizontal) {
            HorizontalBottomActions(
                state = state,
                isDisliked = true,
                onDislikeClick = onFirst,
                onLikeClick = onSecond,
                onSendClick = { onFalse(false) },
                color = style.firstActionColor(),
                likedColor = style.bottomColor(),
                repliedColor = style.secondActionColor(),
                likeIcon = style.highlightRes(),
                sendIcon = style.iconRes(),
                isSending = state.isActive(),
                onGotItClick = { perf.getGuideViewModelStatic().handleGuideAction(triggerProgress = true) },
                likedBackgroundColor = style.buttonColor(),
                dislikedBackgroundColor = style.containerColor(),
                onProgressGuideClick = {}
            )
        } else {
            // Takes the same arguments as the horizontal branch, so keeping the two layouts in
            // step means editing both calls.
            VerticalBaseBottomActions(
                state = state,
                isDisliked = true,
                onDislikeClick = onFirst,
                onLikeClick = onSecond,
                onSendClick = { onFalse(false) },
                color = style.firstActionColor(),
                likedColor = style.bottomColor(),
                repliedColor = style.secondActionColor(),
                likeIcon = style.highlightRes(),
                sendIcon = style.iconRes(),
                isSending = state.isActive(),
                onGotItClick = { perf.getGuideViewModelStatic().handleGuideAction(triggerProgress = true) },
                likedBackgroundColor = style.buttonColor(),
                dislikedBackgroundColor = style.containerColor(),
                onProgressGuideClick = {}
            )
        }
    }
}
