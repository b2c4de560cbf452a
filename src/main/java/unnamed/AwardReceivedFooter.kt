/*
 * Footer for a paged grid of received awards that can be passed directly as grid item content;
 * invoking it renders NearbyContentBox for the same paging items inside a top-aligned Column.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

internal class AwardReceivedFooter(private val items: LazyPagingItems<AwardReceivedItem>) :
  @Composable (LazyGridItemScope) -> Unit {

  @Composable
  private fun LazyGridItemScope.renderGridFooter() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      // A 1dp gap separates the box from the content above it.
      Spacer(modifier = Modifier.height(height = 1.dp))
      NearbyContentBox(items = items)
    }
  }

  @Composable
  override fun invoke(scope: LazyGridItemScope) {
    return scope.renderGridFooter()
  }
}
