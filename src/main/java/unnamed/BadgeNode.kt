package unnamed

/**
 * Tree node for badge counts; parent and child links are not kept in sync by this class.
 */
data class BadgeNode(
    val key: String,
    var badge: Int,
    var isDotMode: Boolean = false,
    val parent: BadgeNode? = null,
    val child: ArrayList<BadgeNode> = ArrayList(),
) {
    /**
     * Counts this node plus every descendant, each through displayBadge, so a dot-mode node adds
     * at most one.
     */
    val totalBadge get() = this.sumBadges(this)

    // In dot mode any count above one is shown as a single dot
    val displayBadge
        get() = when {
            isDotMode && badge > 1 -> 1
            else -> badge
        }

    fun sumBadges(self: BadgeNode): Int {
        return self.displayBadge + self.child.sumOf { sumBadges(it) }
    }
}
