/*
 * Adapts a collector of relationship wordings to accept UserConfigs, forwarding each config's
 * wordings, or null when the user page config is absent.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.RelationshipTypeWording
import pdb.app.network.UserConfigs

internal class RelationshipWordingsCollector(
    private val collector: FlowCollector<List<RelationshipTypeWording>?>,
) : FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        collector.emit(value.userPageConfig?.relationshipTypeWordings)
    }
}
