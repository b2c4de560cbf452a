/*
 * Maps each emitted UserInfo to its cover URL and forwards it, possibly null, to the wrapped
 * collector.
 */
package pdb.app.community

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class CoverUrlCollector(
    private val collector: FlowCollector<String?>,
) : FlowCollector<UserInfo> {

    override suspend fun emit(value: UserInfo) {
        collector.emit(
            value.coverUrl()
        )
    }
}
