package unnamed

/** Where a profile feed's chat channel was opened from (ProfileFeed.original). */
interface ChatChannelSource
