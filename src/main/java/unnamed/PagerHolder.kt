package unnamed

/** The story pager as its pieces see it: the feed items it pages through, in page order. */
interface PagerHolder {
    fun items(): List<StoryFeedItem>

    /** Told the page a tap on the pager moved to. */
    fun onPageChange(): ((Int) -> Unit)?

    /** Told the item of a page that was tapped (a story row or the meet card). */
    fun onStoryClick(): (StoryFeedItem) -> Unit

    /** Told the meet card whose relation was tapped. */
    fun onMeetClick(): (MeetCard) -> Unit
}
