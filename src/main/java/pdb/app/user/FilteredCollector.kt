/*
 * Wraps a flow collector and forwards each result state only while the fragment reports
 * isAttachedReady.
 */
package pdb.app.user

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState2 as ResultState

class FilteredCollector(
    private val downstream: FlowCollector<ResultState<*>>,
    private val fragment: UserProfileFragment,
) : FlowCollector<ResultState<*>> {
    override suspend fun emit(value: ResultState<*>) {
        // Values arriving while this is false are dropped, not buffered for later.
        if (fragment.isAttachedReady) {
            downstream.emit(value)
        }
    }
}
