/*
 * Re-renders the recommendation grid each time a global refresh flow emits, handing every value to
 * NotifyAdapterCoroutine.
 */
package pdb.app.search.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import pdb.app.profilebase.category.CategoryGridAdapter
import unnamed.GlobalData

/**
 * Coroutine that refreshes the [recommendCategoryAdapter] whenever [GlobalData.recommendRefreshFlow] emits.
 */
private class LoadRecommendCoroutine(private val recommendCategoryAdapter: CategoryGridAdapter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest suspends this call for as long as the flow runs, and cancels an unfinished
        // action when a newer value arrives.
        GlobalData.recommendRefreshFlow.collectLatest(
            action = NotifyAdapterCoroutine(recommendCategoryAdapter = recommendCategoryAdapter)
        )
    }
}
