/*
 * Exposes a group-info state flow as a flow of member lists. Each collect starts its own
 * collection of the upstream flow, and MapStateEmitter adapts every state it receives.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember

class MapStateCollector(private val upstream: kotlinx.coroutines.flow.Flow<ManageGroupInfoViewModel.GroupInfoState>) : kotlinx.coroutines.flow.Flow<List<GroupMember>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<GroupMember>>) {
        val usr = MapStateEmitter(collector)
        upstream.collect(usr)
    }
}
