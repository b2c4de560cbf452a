/*
 * Forwards each received state's memberState.members downstream, emitting once per state even when
 * the list is unchanged.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember

class RefreshedStateEmitter(
    private val collector: kotlinx.coroutines.flow.FlowCollector<List<GroupMember>>,
) : kotlinx.coroutines.flow.FlowCollector<ManageGroupInfoViewModel.GroupInfoState> {

    override suspend fun emit(value: ManageGroupInfoViewModel.GroupInfoState) {
        collector.emit(value.memberState.members)
    }
}
