package pdb.app.user.irl.feed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import unnamed.ActionState
import unnamed.StoryGuideStyle
import unnamed.horizontalBottomActions
import unnamed.verticalBaseBottomActions

/**
 * Holds one button set drawn in two layouts; the horizontal flag picks the layout.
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
    @Composable
    fun AnimatedVisibilityScope.BottomActionsContent() {
        // Both branches pass identical arguments, so any change to one must be repeated in the
        // other.
        if (horizontal) {
            horizontalBottomActions(
                state = state,
                displayed = true,
                OnFirstAction = onFirst,
                OnSecondAction = onSecond,
                isDisplayed = { onFalse(false) },
                firstActionColor = style.firstActionColor(),
                firstActionIcon = style.bottomColor(),
                secondActionColor = style.secondActionColor(),
                secondActionIcon = style.highlightRes(),
                iconRes = style.iconRes(),
                progressBarColor = state.isActive(),
                onProgressComplete = { perf.getGuideViewModelStatic().handleGuideAction(triggerProgress = true) },
                highlightColor = style.buttonColor(),
                containerColor = style.containerColor(),
                OnHiddenAction = {}
            )
        } else {
            verticalBaseBottomActions(
                state = state,
                displayed = true,
                OnFirstAction = onFirst,
                OnSecondAction = onSecond,
                isDisplayed = { onFalse(false) },
                firstActionColor = style.firstActionColor(),
                firstActionIcon = style.bottomColor(),
                secondActionColor = style.secondActionColor(),
                secondActionIcon = style.highlightRes(),
                iconRes = style.iconRes(),
                progressBarColor = state.isActive(),
                onProgressComplete = { perf.getGuideViewModelStatic().handleGuideAction(triggerProgress = true) },
                highlightColor = style.buttonColor(),
                containerColor = style.containerColor(),
                OnHiddenAction = {}
            )
        }
    }
}
