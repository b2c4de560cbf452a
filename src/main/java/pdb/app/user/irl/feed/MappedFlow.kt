package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class MappedFlow(private val upstream: Flow<UserInfo>) : Flow<Pair<Int?, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int?, Boolean>>) {
        // Pairs the relationship status id with the location flag of each user
        upstream.collect {
            val status = it.relationshipStatus?.id
            // Location is used for adults, or when the region is missing or does not set
            // useLocation to false.
            val useLocation = it.isAdult == true || it.region()?.useLocation != false
            collector.emit(Pair(status, useLocation))
        }
    }
}
