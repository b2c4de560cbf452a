/*
 * Takes the relationship type wordings from each user config and passes them on, emitting null
 * when the user page config or its wordings are absent.
 */
package pdb.app.user.irl.preference

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.RelationshipTypeWording
import pdb.app.network.UserConfigs

class UserConfigsWordingsCollector(
    private val collector: FlowCollector<List<RelationshipTypeWording>?>
): FlowCollector<UserConfigs> {
    override suspend fun emit(value: UserConfigs) {
        collector.emit(value.userPageConfig?.relationshipTypeWordings)
    }
}
