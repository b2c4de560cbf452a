/*
 * Wraps an upstream result flow so that each collector receives values through a
 * FilteredCollector, dropping emissions while the fragment's isAttachedReady is false.
 */
package pdb.app.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ResultState2 as ResultState

class VisibleChatFlow(
    private val upstream: Flow<ResultState<*>>,
    private val fragment: UserProfileFragment,
) : Flow<ResultState<*>> {
    override suspend fun collect(collector: FlowCollector<ResultState<*>>) {
        // Every collect call collects upstream anew with its own filter; nothing is buffered.
        upstream.collect(
            FilteredCollector(
                downstream = collector,
                fragment = fragment,
            )
        )
    }
}
