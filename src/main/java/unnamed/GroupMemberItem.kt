package unnamed

import pdb.app.im.api.models.GroupMember

/** A member's cell in a group's member grid. */
data class GroupMemberItem(val member: GroupMember) : MemberItem {
    val role: String get() = member.role

    override fun getId(): String = member.id
}
