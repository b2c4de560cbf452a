package unnamed

/** A cell of a group's member grid: a member, or a tile that opens a member action. */
interface MemberItem : Identifiable
