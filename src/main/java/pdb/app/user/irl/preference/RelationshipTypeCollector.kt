/*
 * Passes each user's relationship type, null included, to the wrapped collector, so one upstream
 * user yields one downstream value.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.RelationshipType
import pdb.app.repo.user.UserInfo

class RelationshipTypeCollector(
    private val collector: FlowCollector<RelationshipType?>,
): FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        collector.emit(value.relationshipType)
    }
}
