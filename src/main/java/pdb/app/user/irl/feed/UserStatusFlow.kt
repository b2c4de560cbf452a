/*
 * Exposes a UserInfo flow as an ABTestConfig flow by collecting upstream through
 * UserStatusEmitter, giving one config per user update.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo
import unnamed.ABTestConfig

internal class UserStatusFlow(private val upstream: Flow<UserInfo>) : Flow<ABTestConfig> {
    override suspend fun collect(collector: FlowCollector<ABTestConfig>) {
        upstream.collect(UserStatusEmitter(collector))
    }
}
