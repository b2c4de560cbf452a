/*
 * Forwards the member list of each incoming group-info state downstream, one emission per state
 * and with no deduplication.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember

class MapStateEmitter(
    private val collector: kotlinx.coroutines.flow.FlowCollector<List<GroupMember>>
) : kotlinx.coroutines.flow.FlowCollector<ManageGroupInfoViewModel.GroupInfoState> {

    override suspend fun emit(value: ManageGroupInfoViewModel.GroupInfoState) {
        collector.emit(value.memberState.members)
    }
}
