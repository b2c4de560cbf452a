package unnamed

/**
 * A premium feature row: its icon (a url, or a local resource that takes priority), its text, and
 * the counts a free and a premium user get.
 */
interface PremiumItemDetails {
    val id: String
    val icon: String
    val content: String
    val description: String
    val freeCount: String?
    val premiumCount: String?
    val resIcon: Int?
    val tintColor: Int?
}
