/*
 * Turns a group result into a copy of its member list ordered by MemberRoleComparator; a result
 * with null data throws.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupInfo
import pdb.app.im.api.models.GroupMember
import pdb.app.network.Result

fun sortedMembersLoader(result: Result<GroupInfo>): List<GroupMember> {
    return result.data!!.groupChat.members.toMutableList().apply {
        if (size > 1) {
            sortWith(MemberRoleComparator())
        }
    }
}
