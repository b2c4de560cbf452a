/*
 * Forwards each reply state to the wrapped collector unless its load state is ERROR, which is
 * silently dropped.
 */
package pdb.app.profilebase.post

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LoadState
import unnamed.ReplyState

class NonErrorFilter(
    private val downstream: FlowCollector<ReplyState>
) : FlowCollector<ReplyState> {
    override suspend fun emit(value: ReplyState) {
        if (value.loadState != LoadState.ERROR) {
            downstream.emit(value)
        }
    }
}
