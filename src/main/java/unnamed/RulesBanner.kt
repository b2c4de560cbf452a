package unnamed

/** The chat banner that points to the community rules. */
object RulesBanner : PriorityItem {
    override val priority: Int = 4
}
