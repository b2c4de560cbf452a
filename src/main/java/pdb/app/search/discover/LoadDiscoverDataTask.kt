/*
 * Refreshes the discover data and replays the gift animation from its start, then keeps the inbox
 * badge updated from the summaries.
 */
package pdb.app.search.discover

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest

class LoadDiscoverDataTask(private val fragment: HomeDiscoverFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.refresh()
        HomeDiscoverFragment.getBindingOf(fragment).lavOfferGift.setProgress(0f)
        HomeDiscoverFragment.getBindingOf(fragment).lavOfferGift.playAnimation()
        val repo = fragment.getUserContext().inboxRepository()
        val summaries = repo.loadSummary()
        // Keeps the inbox badge in sync with the notification count of each summary.
        val notifyCounts = NotifyCountFlow(summaries)
        // This call suspends while summaries keep arriving, and mapLatest drops an unfinished
        // update when a newer count comes in.
        notifyCounts.mapLatest(NotifyCountUpdater(fragment)).collect()
    }
}
