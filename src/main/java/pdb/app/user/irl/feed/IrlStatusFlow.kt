/*
 * Cold flow that maps each upstream UserInfo to a (relationship status id, location flag) pair,
 * building a fresh IrlStatusMapper on every collect call.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class IrlStatusFlow(
    private val upstream: Flow<UserInfo>,
) : Flow<Pair<Int?, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int?, Boolean>>) {
        upstream.collect(
            IrlStatusMapper(
                downstream = collector,
            )
        )
    }
}
