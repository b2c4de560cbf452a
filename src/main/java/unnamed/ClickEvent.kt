package unnamed

/** A slot of the stories row that invites the user to add a story. */
data class ClickEvent(
    override val id: String,
    val title: String,
    val showAdd: Boolean = true,
    val showBadge: Boolean = false,
    val showLabel: Boolean = false,
    val backgroundColor: Int? = null,
    val iconRes: Int? = null,
) : CardItem
