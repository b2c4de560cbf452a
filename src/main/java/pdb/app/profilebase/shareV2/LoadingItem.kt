/*
 * Adds a loading item to a lazy list that is drawn only while the held UI state reports
 * LoadState.LOADING; in any other state the item emits nothing and takes no space.
 */
package pdb.app.profilebase.shareV2
import unnamed.LoadState

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import unnamed.loadingView

class LoadingItem(private val state: ShareToViewModel.ShareToViewModelUiState) {
    @Composable
    fun LazyItemScope.loadingItem() {
        if (state.loadState == LoadState.LOADING) {
            // A fixed 69 dp square gives the spinner its slot, and the inner align centres the
            // spinner whatever the box's own TopStart alignment is.
            Box(modifier = Modifier.size(69.dp), contentAlignment = Alignment.TopStart) {
                loadingView(modifier = Modifier.align(Alignment.Center), color = colorResource(R.color.gray_02))
            }
        }
    }
}
