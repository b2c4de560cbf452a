package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.RelationshipType
import pdb.app.repo.user.UserInfo

/**
 * Maps each UserInfo to its relationshipType without deduplicating repeated values.
 */
internal class RelationshipTypeFlow(private val flow: Flow<UserInfo>) :
    Flow<RelationshipType?> {
    override suspend fun collect(collector: FlowCollector<RelationshipType?>) {
        flow.collect(RelationshipTypeCollector(collector))
    }
}
