package unnamed

/** The chat banner asking the user to complete their profile. */
class CompleteProfileNotice(override val priority: Int = 6) : PriorityItem
