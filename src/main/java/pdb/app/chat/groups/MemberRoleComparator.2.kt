/*
 * Orders group members by the natural ordering of their role, ascending, for sorting member lists.
 */
package pdb.app.chat.groups

import java.util.Comparator

import pdb.app.im.api.models.GroupMember

class MemberRoleComparator: Comparator<GroupMember> {

    override fun compare(o1: GroupMember, o2: GroupMember): Int {
        return compareValues(o1.role, o2.role)
    }

}
