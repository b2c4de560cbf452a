/*
 * Fills the UI state's searchMemberList from a member list, keeping only members whose role
 * differs from the admin role and who are not the current user.
 */
package pdb.app.chat.groups

import pdb.app.common.UserContext
import pdb.app.im.api.models.GroupMember
import unnamed.GroupRole

internal class NonAdminMembersUpdater(
    private val model: ManageGroupInfoViewModel,
) {
    suspend operator fun invoke(list: List<GroupMember>) {
        model.applyState {
            copy(
                searchMemberList = list.filter { member ->
                    run {
                        member.role != GroupRole.Admin.role
                    } && run {
                        !UserContext.isCurrentUser(member.user.id)
                    }
                }
            )
        }
    }
}
