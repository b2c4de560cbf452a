/*
 * Fills the item with the discover load state and wires its retry action to the fragment's view
 * model: a retry reloads the feed only when no section cards exist.
 */
package pdb.app.search.discover

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import unnamed.DiscoverUIState
import unnamed.NearbyContentBox

internal class LoadStateContent(
  private val uiState: DiscoverUIState,
  private val fragment: HomeDiscoverFragment
) {

  @Composable
  fun LazyItemScope.renderLoadState() {
    val loadState = uiState.loadState
    NearbyContentBox(
      modifier = Modifier.fillMaxSize(),
      loadState = loadState,
      onRetry = { reloadOnEmpty(uiState) }
    )
  }

  private fun reloadOnEmpty(uiState: DiscoverUIState) {
    if (uiState.sectionCards.isEmpty()) {
      fragment.viewModel.loadFeed(shouldCheckState = false)
    }

    // Loading is cleared on every retry, including when no reload was started.
    fragment.viewModel.setLoading(false)
  }
}
