/*
 * Hosts the story feed. It owns the scroll Animatable and the coroutine scope, runs the entry
 * animation whenever the story id changes, and gives StoryFeedBoxContent the full screen over the
 * palette background. Once the state is ready, it mirrors list scrolling into the binder and
 * triggers paging.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import unnamed.StoryFeedBinder.StoryFeedState

@Composable
internal fun StoryFeedEffects(
    state: StoryFeedState,
    listState: LazyListState,
    owner: LifecycleOwner,
    binder: StoryFeedBinder,
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val loader = obtainLoader(context)
    // Starts at binder.initialOffset and is rebuilt for each new state.id; StoryFeedBoxContent
    // shifts the list by its value.
    val scrollOffset = remember(state.id) { Animatable(binder.initialOffset) }

    LaunchedEffect(state.id) {
        animateFeedIn(listState, state, scrollOffset, loader, context, owner)
    }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize().background(state.palette.background),
    ) {
        StoryFeedBoxContent(state, binder, scrollOffset, listState, scope)
    }

    if (state.ready) {
        binder.ListScrollObserver(listState) { value -> updateScrollState(binder, value) }

        // Load more once past the second item and either at the end of the list
        // or at least half a viewport into the current item.
        val shouldLoadMore = binder.loadMoreEnabled && !listState.isScrollInProgress &&
            remember { derivedStateOf { listState.firstVisibleItemIndex } }.value >= 2 &&
            (!listState.canScrollForward || remember {
                // Index 2 can only be the pinned item, because the list holds at most three items.
                // For the half-viewport test, a 2000px viewport passes once the offset reaches
                // 1000px.
                derivedStateOf {
                    listState.firstVisibleItemScrollOffset >= listState.layoutInfo.viewportSize.height * 0.5
                }
            }.value)

        if (shouldLoadMore) {
            // The flag is cleared first so that later recompositions skip loadMore until
            // loadMoreEnabled is set true again.
            binder.loadMoreEnabled = false
            binder.loadMore()
        }
    }
}

/**
 * Writes the scrolled flag into a copy of feedState, where a null value stays null, then notifies
 * onScrolledChanged.
 */
private fun updateScrollState(binder: StoryFeedBinder, value: Boolean) {
    binder.feedState.setValue(binder.feedState.value?.copy(scrolled = value))
    binder.onScrolledChanged.invoke(value)
}
