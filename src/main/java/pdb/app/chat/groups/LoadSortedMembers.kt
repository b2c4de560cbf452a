/*
 * Copies the group's members from a loaded result into a mutable list ordered by member role.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupInfo
import pdb.app.im.api.models.GroupMember
import pdb.app.network.Result

class LoadSortedMembers(
    private val result: Result<GroupInfo>
) {

    operator fun invoke(): MutableList<GroupMember> {
        // Throws if the result holds no data.
        val mutableList =
            result.data!!.groupChat.members.toMutableList()
        if (mutableList.size > 1) {
            mutableList.sortWith(MemberRoleComparator())
        }
        return mutableList
    }
}
