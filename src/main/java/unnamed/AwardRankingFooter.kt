/*
 * Footer for a lazy list of ranking entries that can be passed directly as item content; invoking
 * it in a LazyItemScope renders NearbyContentBox for the same paging items.
 */
package unnamed

import unnamed.AwardRankingItem as AwardRankingEntry
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

internal class AwardRankingFooter(
    private val items: LazyPagingItems<AwardRankingEntry>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    private fun LazyItemScope.renderFooter() {
        NearbyContentBox(items)
    }

    @Composable
    override fun invoke(scope: LazyItemScope) {
        return scope.renderFooter()
    }
}
