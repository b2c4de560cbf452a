/*
 * A feed item event that carries a scene string, which defaults to "skip".
 */
package unnamed

data class DismissOfferAlertEvent(
    val scene: String = "skip",
) : FeedItem
