/*
 * Adapts a collector of interest lists into a collector of UserInterestData, so that
 * InterestListFlow can unwrap each upstream value.
 */
package pdb.app.user

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.Interest
import pdb.app.repo.user.UserInterestData

/**
 * 把收到的 UserInterestData 转成其 result 列表（为空时发空列表）再发给下游。
 */
internal class InterestListEmitter(
    private val downstream: FlowCollector<List<Interest>>,
) : FlowCollector<UserInterestData> {
    override suspend fun emit(value: UserInterestData) {
        // A null result becomes an empty list, so downstream never receives null.
        downstream.emit(value.result ?: emptyList())
    }
}
