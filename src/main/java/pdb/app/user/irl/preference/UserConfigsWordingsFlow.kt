/*
 * Maps a flow of user configs to a flow of their relationship type wording lists through
 * UserConfigsWordingsCollector, one value per config, keeping null values.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.RelationshipTypeWording
import pdb.app.network.UserConfigs

class UserConfigsWordingsFlow(
    private val upstream: Flow<UserConfigs>
): Flow<List<RelationshipTypeWording>?> {
    override suspend fun collect(collector: FlowCollector<List<RelationshipTypeWording>?>) {
        upstream.collect(UserConfigsWordingsCollector(collector))
    }
}
