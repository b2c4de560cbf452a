/*
 * Compose lazy-list item that shows a centered loading spinner while the tab's view model reports
 * a loading locate state.
 */
package pdb.app.community
import unnamed.LoadState

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import unnamed.loadingView

class LoadingPlaceholder(
    private val tab: HomeCommunityTab
) {

    @Composable
    fun LazyItemScope.composeLoading() {
        // collectAsState subscribes to the state flow, so the item recomposes whenever the state
        // changes; in any other state it emits nothing and takes no space.
        if (HomeCommunityTab.viewModelOf(tab).getLocateState().collectAsState().value == LoadState.LOADING) {
            Box(
                Modifier.size(60.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                loadingView(Modifier.align(Alignment.Center), colorResource(id = R.color.gray_01))
            }
        }
    }
}
