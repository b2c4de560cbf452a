/*
 * Shows a 60 dp loading item in a lazy list, but only while the view model's load state is
 * LOADING; otherwise the item draws nothing.
 */
package pdb.app.community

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
import unnamed.LoadState
import unnamed.loadingView

private data class LoadingItemContent(private val compose: HomeCommunityTabCompose) {

    @Composable
    private fun LazyItemScope.drawLoadingItem() {
        // collectAsState subscribes to the state flow, so this item recomposes when the state
        // changes; moving away from LOADING removes the box.
        val loadState = compose.viewModel.getLocateState().collectAsState().value
        if (loadState != LoadState.LOADING) return
        // The child ignores the Box's TopStart alignment because it centers itself with
        // Modifier.align.
        Box(Modifier.size(60.dp), contentAlignment = Alignment.TopStart) {
            loadingView(Modifier.align(Alignment.Center), colorResource(id = R.color.gray_01))
        }
    }
}
