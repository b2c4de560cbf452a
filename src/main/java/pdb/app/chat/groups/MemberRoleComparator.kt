/*
 * Orders group members by the natural ascending order of their role, for sorting member lists.
 */
package pdb.app.chat.groups

import pdb.app.im.api.models.GroupMember

class MemberRoleComparator : Comparator<GroupMember> {
    override fun compare(first: GroupMember, second: GroupMember): Int {
        return compareValues(first.role, second.role)
    }
}
