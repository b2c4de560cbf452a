package unnamed

/** Something the user [userId] published on their profile was changed. */
data class FeedUpdatedEvent(val userId: String)
