/*
 * Narrows a member list by the moderator operation and stores the result as the state's
 * searchMemberList. The change goes through the model's modifyState, and copy keeps every other
 * state field.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember
import unnamed.GroupRole
import unnamed.ModOp

class RemoveModsFilter(private val model: ManageGroupInfoViewModel, private val op: ModOp) {

    suspend operator fun invoke(list: List<GroupMember>) {
        model.modifyState { filterMembers(list, op, it) }
    }

    private fun filterMembers(
        list: List<GroupMember>,
        op: ModOp,
        state: ManageGroupInfoViewModel.GroupInfoState
    ): ManageGroupInfoViewModel.GroupInfoState {
        // With RemoveMod only members holding the Mod role are kept. Any other op keeps members
        // who are neither Mod nor Admin, so from [Admin, Mod, plain] it keeps only the plain
        // member.
        val list1 = list.filter {
            if (op == ModOp.RemoveMod) {
                it.role == GroupRole.Mod.role
            } else {
                it.role != GroupRole.Mod.role && it.role != GroupRole.Admin.role
            }
        }
        return state.copy(searchMemberList = list1)
    }
}
