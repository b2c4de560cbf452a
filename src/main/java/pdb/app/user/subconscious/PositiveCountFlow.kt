/*
 * Turns a CoinState flow into a Boolean flow that is true while the count is above zero, by
 * routing values through PositiveCountMapper.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoinState

internal class PositiveCountFlow(private val upstream: Flow<CoinState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PositiveCountMapper(collector))
    }
}
