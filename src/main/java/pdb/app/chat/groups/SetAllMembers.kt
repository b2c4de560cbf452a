/*
 * Replaces the state's searchMemberList with the given members as they are, using the model's
 * modifyState.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember

class SetAllMembers(private val model: ManageGroupInfoViewModel) {
    suspend operator fun invoke(list: List<GroupMember>) {
        model.modifyState { setMembers(list, it) }
    }

    private fun setMembers(
        list: List<GroupMember>,
        d1: ManageGroupInfoViewModel.GroupInfoState
    ): ManageGroupInfoViewModel.GroupInfoState {
        // toList stores a new list, so later changes to a mutable list passed by the caller do not
        // reach the state.
        val copy = d1.copy(searchMemberList = list.toList())
        return copy
    }
}
