/*
 * Wraps a user flow and passes on only users who are not pro users. Pro users are dropped
 * silently, with nothing emitted for them.
 */
package pdb.app.search.result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class ProUserFilteringFlow(
    private val source: Flow<UserInfo>
) : Flow<UserInfo> {

    override suspend fun collect(collector: FlowCollector<UserInfo>) {
        source.collect {
            if (!it.isProUser()) {
                collector.emit(it)
            }
        }
    }
}
