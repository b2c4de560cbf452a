package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.irl.IRLFeed

class FeedMediaFilter(private val collector: FlowCollector<IRLFeed?>) : FlowCollector<IRLFeed?> {

    // Passes on only feeds that contain at least one IRL
    override suspend fun emit(value: IRLFeed?) {
        val irls = value?.irls
        if (irls == null || irls.isEmpty()) return
        collector.emit(value)
    }
}
