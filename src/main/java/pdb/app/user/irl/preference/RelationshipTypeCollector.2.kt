package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.RelationshipType
import pdb.app.repo.user.UserInfo

/**
 * Forwards each UserInfo's relationshipType, null included, one emission per upstream value.
 */
internal class RelationshipTypeCollector(private val collector: FlowCollector<RelationshipType?>) :
    FlowCollector<UserInfo> {
    override suspend fun emit(value: UserInfo) {
        collector.emit(value.relationshipType)
    }
}
