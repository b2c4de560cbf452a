package unnamed

/**
 * An item of the IRL story feeds: a single profile story or a row of several stories.
 */
interface StoryFeedItem
