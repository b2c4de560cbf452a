/*
 * Maps a flow of UserConfigs to their relationship type wordings by wrapping the downstream
 * collector; each collect call collects the source flow again.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.RelationshipTypeWording
import pdb.app.network.UserConfigs

internal class RelationshipWordingsFlow(private val flow: Flow<UserConfigs>) :
    Flow<List<RelationshipTypeWording>?> {
    override suspend fun collect(collector: FlowCollector<List<RelationshipTypeWording>?>) {
        flow.collect(RelationshipWordingsCollector(collector))
    }
}
