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
    /** The stories row's add cell: the line under the title, its button text, highlighted border and dot. */
    val subtitle: String? = null,
    val buttonText: String? = null,
    val isSelected: Boolean = false,
    val hasNotification: Boolean = false,
) : CardItem
