/*
 * Exposes a flow of users as a flow of their relationship types by collecting upstream through
 * RelationshipTypeCollector. Nothing is filtered or deduplicated here.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.RelationshipType
import pdb.app.repo.user.UserInfo

class RelationshipTypeFlow(
    private val upstream: Flow<UserInfo>
): Flow<RelationshipType?> {
    override suspend fun collect(collector: FlowCollector<RelationshipType?>) {
        upstream.collect(RelationshipTypeCollector(collector))
    }
}
