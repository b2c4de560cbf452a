package unnamed

/** An empty slot of the stories row, labelled with its place (for example "4/10"). */
data class DividerItem(override val id: String, val title: String) : CardItem
