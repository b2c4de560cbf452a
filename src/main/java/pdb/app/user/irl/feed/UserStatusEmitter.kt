/*
 * Maps each UserInfo to an ABTestConfig holding its relationship status id and a flag that is
 * false only when isAdult is not true and the region's useLocation is false; a missing region
 * yields true.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo
import unnamed.ABTestConfig

internal class UserStatusEmitter(private val downstream: FlowCollector<ABTestConfig>) : FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        downstream.emit(
            ABTestConfig(
                value.relationshipStatus?.id,
                value.isAdult == true || value.region()?.useLocation != false
            )
        )
    }
}
