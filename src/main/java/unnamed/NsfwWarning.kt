package unnamed

/** The chat banner warning that the other user's content may be adult (NSFW). */
class NsfwWarning(override val priority: Int = 5) : PriorityItem
