package unnamed

/** The moderator grid's tile that opens the picker to make members moderators. */
data class AddModeratorItem(private val id: String = "AddModeratorItem") : MemberItem {
    override fun getId(): String = id
}
