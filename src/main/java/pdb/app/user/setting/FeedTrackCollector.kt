/*
 * Turns a flow of feeds into a flow of their tracks by collecting the source through a new
 * FeedTrackMapper on each collection.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.IRLTrack

class FeedTrackCollector(private val source: Flow<IRLFeed?>) : Flow<IRLTrack?> {
    override suspend fun collect(collector: FlowCollector<IRLTrack?>) {
        source.collect(FeedTrackMapper(collector))
    }
}
