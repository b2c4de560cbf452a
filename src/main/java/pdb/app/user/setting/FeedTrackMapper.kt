/*
 * Passes each feed's track to the downstream collector, and passes null when the feed itself is
 * null.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.IRLTrack

class FeedTrackMapper(private val collector: FlowCollector<IRLTrack?>) :
    FlowCollector<IRLFeed?> {
    override suspend fun emit(value: IRLFeed?) {
        collector.emit(value?.track)
    }
}
