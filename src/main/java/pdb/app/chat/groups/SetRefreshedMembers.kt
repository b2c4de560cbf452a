/*
 * Stores a member list in searchMemberList through modifyState. Unlike SetAllMembers, the list
 * first goes through the model's mergeMembers.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember

class SetRefreshedMembers(private val model: ManageGroupInfoViewModel) {
    suspend operator fun invoke(list: List<GroupMember>) {
        model.modifyState { withMembers(model, list, it) }
    }

    private fun withMembers(
        model: ManageGroupInfoViewModel,
        list: List<GroupMember>,
        d1: ManageGroupInfoViewModel.GroupInfoState
    ): ManageGroupInfoViewModel.GroupInfoState {
        // The stored list is whatever mergeMembers returns for the input, not the input list
        // itself.
        val copy = d1.copy(searchMemberList = model.mergeMembers(list))
        return copy
    }
}
