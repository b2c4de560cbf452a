/*
 * Feed item with a fixed default id, carrying an optional image model and a travel-back flag.
 */
package unnamed

data class NoMoreItem(
    override val id: String = "NoMoreItem",
    val imageModel: Any?,
    val needTravelBack: Boolean = false,
) : FeedItem
