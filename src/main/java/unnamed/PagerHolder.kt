package unnamed

/** The story pager as its pieces see it: the feed items it pages through, in page order. */
interface PagerHolder {
    fun items(): List<FeedItem2>
}
