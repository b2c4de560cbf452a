package unnamed

/** An interest shown as a tag: its key, its title in the user's language, and whether both users share it. */
data class InterestTag(
    val tag: String,
    val title: String,
    val isCommon: Boolean,
) : ListItem
