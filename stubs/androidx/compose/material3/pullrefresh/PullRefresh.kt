// Stand-in for the pull-refresh API the app imports under androidx.compose.material3.pullrefresh
// (the Material 2 names, which the served material3 artifact no longer holds): the same calls,
// driven by material3's pulltorefresh (pullToRefresh modifier and its indicator).
package androidx.compose.material3.pullrefresh

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** What a pull-to-refresh container and its indicator share: the refreshing flag and the pull. */
@OptIn(ExperimentalMaterial3Api::class)
class PullRefreshState internal constructor(
    internal val state: PullToRefreshState,
    internal val refreshingState: () -> Boolean,
    internal val refresh: () -> Unit,
    internal val threshold: Dp,
) {
    val refreshing: Boolean get() = refreshingState()

    /** How far the pull has gone, 1 at the threshold. */
    val progress: Float get() = state.distanceFraction
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshThreshold: Dp = 80.dp,
    refreshingOffset: Dp = 56.dp,
): PullRefreshState {
    val state = rememberPullToRefreshState()
    val refreshingNow = rememberUpdatedState(refreshing)
    val onRefreshNow = rememberUpdatedState(onRefresh)
    return PullRefreshState(state, { refreshingNow.value }, { onRefreshNow.value() }, refreshThreshold)
}

@OptIn(ExperimentalMaterial3Api::class)
fun Modifier.pullRefresh(state: PullRefreshState, enabled: Boolean = true): Modifier =
    pullToRefresh(
        isRefreshing = state.refreshing,
        state = state.state,
        enabled = enabled,
        threshold = state.threshold,
        onRefresh = state.refresh,
    )

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    contentColor: Color = Color.Black,
    scale: Boolean = false,
) {
    PullToRefreshDefaults.Indicator(
        state = state.state,
        isRefreshing = refreshing,
        modifier = modifier,
        containerColor = backgroundColor,
        color = contentColor,
    )
}
