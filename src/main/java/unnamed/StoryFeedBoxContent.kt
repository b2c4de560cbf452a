/*
 * Lays out the story feed screen within its size constraints. It always shows the feed list and
 * the tips panel. Once the state is ready, it also shows an overlay, a crossfading background and
 * an accent gradient across the top. Heights for the leading skip space and the action bar are
 * derived from maxHeight and passed to the lazy items, while the caller's Animatable shifts the
 * whole list vertically. Overlay callbacks go back into the binder through small private helpers
 * that update its LiveData, fire its callbacks or post an app event.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import pdb.app.compose.LinearGradient
import unnamed.StoryFeedBinder.StoryFeedState

@Composable
internal fun BoxWithConstraintsScope.StoryFeedBoxContent(
    state: StoryFeedState,
    binder: StoryFeedBinder,
    offset: Animatable<Float, AnimationVector1D>,
    listState: LazyListState,
    scope: CoroutineScope,
) {
    val density = LocalDensity.current
    // Takes 53% of the available height in pixels, then adds the status bar height and dpToPx(50).
    // For example, a maxHeight of 2000px gives 1060 plus those two values. This is recomputed only
    // when maxHeight changes.
    val skipSpaceHeight = remember(maxHeight) {
        mutableIntStateOf((with(density) { maxHeight.toPx() } * 0.53f).toInt() + Insets2.statusBarHeight() + dpToPx(50))
    }
    // Takes half of the height left below the skip space. With maxHeight 2000px and
    // skipSpaceHeight 1200, this is (2000 - 1200) / 2 = 400px. Keying on the int value makes it
    // follow any change to skipSpaceHeight.
    val actionBarHeight = remember(maxHeight, skipSpaceHeight.intValue) {
        mutableFloatStateOf((with(density) { maxHeight.toPx() } - skipSpaceHeight.intValue) / 2f)
    }

    // The overlay, background and gradient are composed only when the state is ready; the list and
    // tips below are composed either way.
    if (state.ready) {
        val overlay = binder.overlayData.observeAsState().value
        binder.FeedOverlay(
            state, overlay, { clearPending(binder) },
            { colors -> applyColors(binder, colors) },
            { onExpandRequested(binder) },
        )
        val showStoryShell = state.storyOpen && state.maskVisible
        Crossfade(targetState = showStoryShell, modifier = Modifier.fillMaxSize(), label = "bg-mask") {
            StoryBackgroundContent(state)
        }
        // The accent colour at 30% alpha fades to transparent going down. Because
        // statusBarsPadding comes before height, the background covers the status bar inset plus
        // 180dp.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = LinearGradient(
                        colors = listOf(state.palette.accent.copy(alpha = 0.3f), Color.Transparent),
                        start = Offset.Zero,
                        end = Offset(0f, Float.POSITIVE_INFINITY),
                        tileMode = TileMode.Clamp,
                    )
                )
                .statusBarsPadding()
                .height(180.dp)
        )
    }

    // This is remembered without keys, so the same map lives across recompositions and is shared
    // by every item that receives it.
    val globalPositionMap = remember { mutableMapOf<String, Offset>() }
    val feedListModifier = Modifier
        .offset(y = pxToDp(offset.value))
        .padding(start = 16.dp, top = 0.dp, end = 16.dp)
        .fillMaxWidth()

    LazyColumn(
        modifier = feedListModifier,
        state = listState,
    ) {
        buildFeedItems(state, actionBarHeight, binder, globalPositionMap, scope, listState, skipSpaceHeight, this)
    }

    // Restarts, cancelling any running scroll, each time scrollTarget changes.
    LaunchedEffect(state.scrollTarget) { scrollToTarget(state, listState) }

    AnimatedVisibility(
        visible = !state.storyOpen,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 18.dp,
                top = pxToDp(Insets2.statusBarHeight()) + 64.dp,
                end = 18.dp,
            ),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        StoryTipsContent(state, binder)
    }
}

private fun clearPending(binder: StoryFeedBinder) {
    binder.overlayData.setValue(null)
}

/**
 * If feedState holds null, it stays null; onColorsChanged still runs whenever it is set.
 */
private fun applyColors(binder: StoryFeedBinder, colors: FeedPrimaryColors) {
    binder.feedState.setValue(binder.feedState.value?.copy(primaryColors = colors))
    binder.onColorsChanged?.invoke(colors)
}

/**
 * The flag means only the first request posts ExpandStoryEvent, until expandRequested is set back
 * to false.
 */
private fun onExpandRequested(binder: StoryFeedBinder) {
    if (!binder.expandRequested) {
        binder.expandRequested = true
        AppEvents.post(ExpandStoryEvent)
    }
}

private fun buildFeedItems(
    state: StoryFeedState,
    actionBarHeight: MutableFloatState,
    binder: StoryFeedBinder,
    globalPositionMap: Map<String, Offset>,
    scope: CoroutineScope,
    listState: LazyListState,
    skipSpaceHeight: MutableIntState,
    lazyScope: LazyListScope,
) {
    // Items come in a fixed order: the spacer at index 0, the feed content at 1, and the pinned
    // item at 2 only when pinnedItem is non-null. The state values are read inside each item's
    // content, so those items update when the values change.
    lazyScope.item(content = { StoryFeedSpacerItem(actionBarHeight.floatValue) })
    lazyScope.item(content = {
        StoryFeedItemContent(binder, globalPositionMap, scope, listState, state, actionBarHeight.floatValue, skipSpaceHeight.intValue)
    })
    state.pinnedItem?.let { s -> lazyScope.item(content = { StoryItemContent(state, binder, s, globalPositionMap) }) }
}
