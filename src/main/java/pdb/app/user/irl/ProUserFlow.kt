/*
 * Turns a stream of optional user info into pro-user flags, collecting upstream through a
 * ProUserMapper around the downstream collector.
 */
package pdb.app.user.irl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import pdb.app.repo.user.UserInfo

class ProUserFlow(private val upstream: Flow<UserInfo?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        val mapping = ProUserMapper(collector)
        upstream.collect(mapping)
    }
}
