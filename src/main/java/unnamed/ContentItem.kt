package unnamed

/** A filter of [ContentItem]s (as [ContentFilter] is one): on while [isEnabled], keeping the items [isAllowed]. */
interface ContentItemFilter {
    val isEnabled: Boolean

    fun isAllowed(item: ContentItem): Boolean
}

/** What a [ContentFilter] is set up with. */
class ContentConfig

/** An item that a [ContentItemFilter] passes or holds back by its two ratings. */
interface ContentItem {
    val primaryRating: ContentRating?
    val secondaryRating: ContentRating?
}

/** A content item's rating; a [Numeric] one holds its score. */
sealed class ContentRating {
    class Numeric(val value: Int) : ContentRating()
}
