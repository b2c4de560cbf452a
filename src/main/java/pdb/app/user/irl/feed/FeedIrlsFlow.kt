/*
 * Passes on upstream feeds only when they are non-null and hold at least one item; null or empty
 * feeds are dropped without emitting anything.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.irl.IRLFeed

class FeedIrlsFlow(private val upstream: Flow<IRLFeed?>) : Flow<IRLFeed?> {

    override suspend fun collect(collector: FlowCollector<IRLFeed?>) {
        upstream.collect {
            if (it?.irls?.isNotEmpty() == true) {
                collector.emit(it)
            }
        }
    }

}
