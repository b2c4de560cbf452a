/*
 * Renders the profile section of a story feed list item and wires its callbacks to list scrolling,
 * analytics and binder state. Tapping the profile scrolls to the position stored under "chemistry"
 * in the offset map. The connect-story callback scrolls to the entry named by the current user's
 * recommend reason type. Both scrolls are launched as coroutines in the given scope, and the pause
 * callback replaces the binder's click-pager state.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref.IntRef
import pdb.app.repo.user.User
import unnamed.tappable as simpleClickable

/**
 * Handles story feed item content
 */
class StoryFeedItemContent(
    private val binder: StoryFeedBinder,
    private val map: Map<String, Offset>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val pagerState: StoryFeedBinder.StoryFeedState,
    private val floatState: MutableFloatState,
    private val intState: MutableIntState
) {
    @Composable
    fun renderContent(item: LazyItemScope) {
        val profileBoxModifier = Modifier.simpleClickable {
            scrollToChemistry()
        }
        StoryFeedBinder.ProfileSection(
            binder,
            modifier = profileBoxModifier,
            pagerState = pagerState,
            chemistryExtra = PdbTheme.pxToDp(StoryFeedBoxContent.intStateValue(intState)),
            listState = listState,
            onClickChangeClick = { storyPaused ->
                updateStoryState(storyPaused)
            },
            onConnectStoryClick = {
                onConnectStoryClick()
            },
            onProfileAction = { action ->
                onProfileAction(action)
            }
        )
    }

    private fun scrollToChemistry() {
        val offset = IntRef()
        // The offset starts 56 dp plus the top inset above the target; if dpToPx(-56) is -147 and
        // the inset is 60, a chemistry y of 500 gives -147 - 60 + 500 = 293.
        offset.element = DimenUtils.dpToPx(-56) - Insets2.topInset()
        val chemistry = map["chemistry"]
        // With no chemistry entry, the offset keeps only the header and inset part.
        chemistry?.let {
            offset.element += it.y.toInt()
        }
        scope.launch { ScrollToOffsetJob.run(listState, offset) }
    }

    private fun onProfileAction(action: String) {
        if (action == "add") {
            StoryFeedBinder.profileActionListener(binder)?.invoke(ProfileDestination.EDIT_PROFILE)
        }
    }

    private fun onConnectStoryClick() {
        AnalyticsTracker.logEvent("connectStoryReasonClick")
        // A non-User item, a missing reason or an unmapped reason leaves the offset at 0, so the
        // scroll uses only the base offset and the extra height.
        val reasonType = pagerState.currentItem()?.user?.let {
            (it as? User)?.recommendReasonType
        }
        val offset = IntRef()
        reasonType?.let {
            map[it]?.let { offsetValue ->
                offset.element += offsetValue.y.toInt()
            }
        }
        scope.launch { ScrollToExtraHeightJob.run(listState, offset, floatState) }
    }

    private fun updateStoryState(storyPaused: Boolean) {
        StoryFeedBinder.clickPagerState(binder).value = StoryFeedBinder.ClickPagerState(storyPaused)
    }
}
