/*
 * Stays cold: nothing runs until collect is called, and each collect starts one new upstream
 * collection through a fresh InterestListEmitter.
 */
package pdb.app.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.Interest
import pdb.app.repo.user.UserInterestData

/**
 * 把 UserInterestData 流转成 result 列表流（result 为空时发空列表）。
 */
internal class InterestListFlow(
    private val upstream: Flow<UserInterestData>,
) : Flow<List<Interest>> {
    override suspend fun collect(collector: FlowCollector<List<Interest>>) {
        upstream.collect(InterestListEmitter(collector))
    }
}
