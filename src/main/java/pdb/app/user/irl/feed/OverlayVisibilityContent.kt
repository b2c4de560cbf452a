/*
 * Crossfades between the loading animation and the actions overlay, choosing between them by
 * whether the feed view model's overlay actions state is loading.
 */
package pdb.app.user.irl.feed

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier

class OverlayVisibilityContent(
    val perf: FeedsPagerFragmentPerf, private val state: FeedsPagerFragmentPerf.OverlayActionsState
) {
    @Composable
    fun Content() {
        val overlayActionsState by perf.feedViewModel.overlayActionsState().collectAsState()
        val showState = remember { mutableStateOf(false) }
        // This is reassigned on every recomposition, so it just mirrors the collected loadState;
        // remember only keeps the holder.
        showState.value = overlayActionsState.loadState == LoadState.LOADING
        Crossfade(
            targetState = showState.value, modifier = Modifier.fillMaxSize()
        ) {
            // The overlay's content comes from the state passed in, not from the collected state,
            // which only decides loading.
            OverlayActionsContent(state, perf).Content(it)
        }
    }
}
