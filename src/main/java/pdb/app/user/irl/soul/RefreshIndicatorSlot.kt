/*
 * Shows the Material 3 pull-to-refresh indicator at the top center. It follows the pull gesture
 * state and the screen's `isRefreshing` flag.
 */
package pdb.app.user.irl.soul

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import unnamed.SoulScreenState

@Composable
internal fun BoxScope.RefreshIndicatorSlot(state: SoulScreenState, pullState: PullToRefreshState) {
    PullToRefreshDefaults.Indicator(
        state = pullState,
        isRefreshing = state.isRefreshing,
        modifier = Modifier.align(Alignment.TopCenter),
    )
}
