package unnamed

/** Something shown in order of its priority, lowest first. */
interface PriorityItem {
    val priority: Int
}
