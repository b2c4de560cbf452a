/*
 * Wraps a feed flow so that collectors get only non-null feeds with at least one IRL, filtered by
 * FeedMediaFilter.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.irl.IRLFeed

class FeedFlowMapper(private val source: Flow<IRLFeed?>) : Flow<IRLFeed?> {
    override suspend fun collect(collector: FlowCollector<IRLFeed?>) {
        source.collect(FeedMediaFilter(collector))
    }
}
