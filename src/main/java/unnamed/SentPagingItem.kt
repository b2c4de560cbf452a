/*
 * Wraps a single lazy list item that shows NearbyContentBox; it holds the sent-award paging items
 * and, on invoke, runs its content inside the caller's LazyItemScope.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.paging.compose.LazyPagingItems
import pdb.app.repo.award.SentAward

class SentPagingItem(
    private val items: LazyPagingItems<SentAward>,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    fun LazyItemScope.SentItemContent() {
        val list = items
        unnamed.NearbyContentBox()
    }

    @Composable
    override fun invoke(scope: LazyItemScope) {
        return scope.SentItemContent()
    }
}
