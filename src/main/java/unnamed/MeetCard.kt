package unnamed

/** The about page's chemistry card: the relation the viewer looks for, as shown; also a page of the IRL story pager. */
data class MeetCard(val relation: String? = null) : StoryFeedItem
