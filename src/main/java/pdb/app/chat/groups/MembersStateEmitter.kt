/*
 * Sends the member list of each incoming group-info state to the downstream collector. An
 * unchanged list is still emitted again for every state.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember

class MembersStateEmitter(
    private val collector: kotlinx.coroutines.flow.FlowCollector<List<GroupMember>>,
) : kotlinx.coroutines.flow.FlowCollector<ManageGroupInfoViewModel.GroupInfoState> {
    override suspend fun emit(value: ManageGroupInfoViewModel.GroupInfoState) {
        val listOf = value.memberState.members
        collector.emit(listOf)
    }
}
