/*
 * Adapts a flow of group-info states into a flow of member lists. Each collect call subscribes to
 * the upstream flow anew, wrapping the downstream collector in MembersStateEmitter.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember

class MembersStateCollector(
    private val upstream: kotlinx.coroutines.flow.Flow<ManageGroupInfoViewModel.GroupInfoState>,
) : kotlinx.coroutines.flow.Flow<List<GroupMember>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<GroupMember>>) {
        upstream.collect(MembersStateEmitter(collector))
    }
}
