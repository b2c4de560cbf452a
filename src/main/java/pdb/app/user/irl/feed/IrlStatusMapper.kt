/*
 * Maps one UserInfo to a pair of its relationship status id, null when absent, and a location
 * flag.
 */
package pdb.app.user.irl.feed

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

internal class IrlStatusMapper(
    private val downstream: FlowCollector<Pair<Int?, Boolean>>,
) : FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        downstream.emit(
            Pair(
                value.relationshipStatus?.id,
                if (value.isAdult != true) {
                    value.region()?.useLocation != false
                } else {
                    true
                },
            )
        )
    }
}
