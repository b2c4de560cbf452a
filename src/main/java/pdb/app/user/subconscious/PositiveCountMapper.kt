/*
 * Emits true downstream for each CoinState whose count exceeds zero, and false for zero or
 * negative counts.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoinState

internal class PositiveCountMapper(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<CoinState> {
    override suspend fun emit(value: CoinState) {
        downstream.emit(value.count > 0)
    }
}
