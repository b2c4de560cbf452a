/*
 * Adapts a UserInfo flow into a flow of cover URLs by collecting the source through a
 * CoverUrlCollector, giving one URL per value.
 */
package pdb.app.community

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

class CoverUrlFlow(
    private val flow: Flow<UserInfo>
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(
            CoverUrlCollector(collector)
        )
    }
}
