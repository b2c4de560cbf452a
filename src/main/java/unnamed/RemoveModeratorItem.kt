package unnamed

/** The moderator grid's tile that opens the picker to take moderators' role away. */
data class RemoveModeratorItem(private val id: String = "RemoveModeratorItem") : MemberItem {
    override fun getId(): String = id
}
