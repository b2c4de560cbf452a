/*
 * Turns a flow of group-info states into a flow of member lists. Each collection subscribes to the
 * upstream flow again and routes every state through RefreshedStateEmitter.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshedStateCollector(private val upstream: Flow<ManageGroupInfoViewModel.GroupInfoState>) : Flow<List<GroupMember>> {
    override suspend fun collect(collector: FlowCollector<List<GroupMember>>) {
        val update = RefreshedStateEmitter(collector)
        upstream.collect(update)
    }
}
